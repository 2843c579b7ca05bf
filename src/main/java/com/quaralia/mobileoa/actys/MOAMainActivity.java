package com.quaralia.mobileoa.actys;

import android.app.Activity;
import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.frgs.FrmMainTabbarFragment;

/** The OA main screen: the tab bar whose 应用 tab is the app grid. */
public class MOAMainActivity extends MOABaseActivity {
	/** The screen while it is up, so logout can close it. */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		getNbBar().hide();
		setLayout(R.layout.frm_main_host);
		getFragmentManager().beginTransaction().replace(R.id.frgTabbar, new FrmMainTabbarFragment()).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this)
			activity = null;
	}
}
