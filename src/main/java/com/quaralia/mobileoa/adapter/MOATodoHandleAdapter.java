/*
 * Binds to-do rows and turns a tap into opening MOATodoDetailActivity for a result. Each tap
 * checks the row's CanHanle first: null, empty or "0" only shows the PC toast, "-1" shows it and
 * still opens, and any other value opens directly.
 */
package com.quaralia.mobileoa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.mobileoa.actys.MOATodoDetailActivity;
import com.quaralia.mobileoa.model.MOATodoHandleModel;

import java.util.List;

/**
 * The to-do rows (title, sender, date). A tap opens the item for handling (request 23) by the
 * CanHanle rules: "0" or empty is handled on the PC only, "-1" warns and opens.
 */
public class MOATodoHandleAdapter extends BaseAdapter {
	private final List<MOATodoHandleModel> handleList;
	private final Activity activity;

	public MOATodoHandleAdapter(List<MOATodoHandleModel> handleList, Activity activity) {
		this.handleList = handleList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return handleList.size();
	}

	@Override
	public Object getItem(int position) {
		return handleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.moa_todolist_adapter, parent, false);
		final MOATodoHandleModel item = handleList.get(position);
		((TextView) convertView.findViewById(R.id.tvTodoAdapterTitle)).setText(item.Title);
		((TextView) convertView.findViewById(R.id.tvTodoAdapterUser)).setText(item.SenderName);
		((TextView) convertView.findViewById(R.id.tvTodoAdapterTime)).setText(item.GenerateDate);
		// Set on each bind, so a recycled row's listener is replaced and the tap acts on the item
		// now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.CanHanle == null || item.CanHanle.equals("") || item.CanHanle.equals("0")) {
					Toaster.show(activity, "该待办请在PC端处理!");
					return;
				}
				// There is no return here, so a "-1" item falls through to the intent below.
				if (item.CanHanle.equals("-1"))
					Toaster.show(activity, "该待办请在PC端处理!");
				Intent intent = new Intent(activity, MOATodoDetailActivity.class);
				intent.putExtra("messageitemguid", item.MessageItemGuid);
				// Marks the item as a to-do, which sends the detail screen down its
				// workflow-loading path.
				intent.putExtra("istodo", "1");
				intent.putExtra("CanHanle", item.CanHanle);
				// The detail screen sets RESULT_OK after a successful operation, so the host
				// activity sees that result under request code 23.
				activity.startActivityForResult(intent, 23);
			}
		});
		return convertView;
	}
}
