/*
 * Schedule edit screen that titles its bar 添加日程 unless the intent carries a viewtitle extra.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;

/** 添加日程 */
public class MOAScheduleEditActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getStringExtra("viewtitle") == null)
			getNbBar().setNBTitle("添加日程");
	}
}
