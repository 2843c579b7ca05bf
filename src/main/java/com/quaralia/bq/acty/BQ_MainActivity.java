package com.quaralia.bq.acty;

import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yb.frgs.YB_TabbarFragment;

/** The main screen after start: the tab bar with its default tabs 友商 标讯 消息 我的. */
public class BQ_MainActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().hide();
		setLayout(R.layout.frm_main_host);
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.frgTabbar, new YB_TabbarFragment()).commit();
	}
}
