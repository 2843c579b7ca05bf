/*
 * Opens the write-mail screen with a default title.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;

/** 写邮件 */
public class MOAMailEditActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default title is used only when the caller passed no "viewtitle" extra.
		if (getIntent().getStringExtra("viewtitle") == null)
			getNbBar().setNBTitle("写邮件");
	}
}
