/*
 * Takes a folder name, asks NetDiskAction to create the folder, and hears the answer in refresh.
 * The loading view covers the time between the request and the answer. Only a success sets
 * RESULT_OK and closes the screen; anything else leaves it open.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quaralia.frame.R;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.NetDiskAction;
import com.google.gson.JsonObject;

/** 新建文件夹: a name, then 确定 creates it; success returns RESULT_OK to the net disk. */
public class MOANetDiskCreateFolderActivity extends MOABaseActivity implements RefreshHost.RefreshListener {
	private EditText etFolderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("新建文件夹");
		getNbBar().nbRightText.setText("确定");
		getNbBar().nbRightText.setVisibility(View.VISIBLE);
		setLayout(R.layout.moa_netdisk_create_folder);
		etFolderName = (EditText) findViewById(R.id.etFolderName);
	}

	@Override
	public void onNBRight() {
		// Trimmed, so a name of blanks counts as empty and sends no request.
		String name = etFolderName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toaster.show(this, "请输入文件夹名称");
			return;
		}
		showLoading();
		// The answer comes back to this screen's refresh, because the screen is the listener.
		new NetDiskAction(this).createNetDiskFolder(name);
	}

	@Override
	public void refresh(int what, Object result) {
		// Hidden first, so the loading view goes away whatever the outcome.
		hideLoading();
		new JsonResponseHandler(this, (JsonObject) result, new JsonResponseHandler.SuccessListener() {
			@Override
			public void deal() {
				// The caller uses RESULT_OK to learn that a folder was created.
				setResult(RESULT_OK);
				finish();
			}
		}, null, null, null).handle();
	}
}
