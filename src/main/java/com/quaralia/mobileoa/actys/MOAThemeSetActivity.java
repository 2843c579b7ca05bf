/*
 * Theme settings screen that titles the bar 主题设置 unless the launching intent supplies a viewtitle
 * extra.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;

/** 主题设置 */
public class MOAThemeSetActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getStringExtra("viewtitle") == null)
			getNbBar().setNBTitle("主题设置");
	}
}
