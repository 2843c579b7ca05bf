/*
 * Edits the four server addresses that MOABaseInfo reads. Each field shows the stored value or its
 * resource default, and 保存 stores the fields and closes the screen.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.widget.EditText;

import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/** 平台设置: the server addresses MOABaseInfo reads, saved with 保存 on the bar. */
public class MOASetPlatform extends MOABaseActivity {
	/**
	 * KEYS, FIELDS and DEFAULTS are parallel by index, so each must keep the same length and
	 * order.
	 */
	private static final String[] KEYS = {MOABaseInfo.KEY_OA_INTERFACE_URL, MOABaseInfo.KEY_FRAME_INTERFACE_URL,
			MOABaseInfo.KEY_APP_CONFIG_URL, MOABaseInfo.KEY_PAGE_URL};
	private static final int[] FIELDS = {R.id.etOAInterfaceUrl, R.id.etFrameInterfaceUrl, R.id.etAppConfigUrl, R.id.etPageUrl};
	private static final int[] DEFAULTS = {R.string.setting_oa_interface_url, R.string.setting_frame_interface_url,
			R.string.setting_app_config_url, R.string.setting_page_url};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("平台设置");
		getNbBar().nbRightText.setText("保存");
		getNbBar().nbRightText.setVisibility(android.view.View.VISIBLE);
		setLayout(R.layout.moa_set_platform);
		// getSetting gives the stored value or the default string resource for each key.
		for (int i = 0; i < KEYS.length; i++)
			((EditText) findViewById(FIELDS[i])).setText(MOABaseInfo.getSetting(KEYS[i], DEFAULTS[i]));
	}

	@Override
	public void onNBRight() {
		// Each field is stored as trimmed text, including empty values.
		for (int i = 0; i < KEYS.length; i++)
			ConfigStore.setValue(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
		Toaster.show(this, "保存成功");
		finish();
	}
}
