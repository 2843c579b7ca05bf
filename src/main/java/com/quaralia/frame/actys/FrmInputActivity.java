/*
 * A base screen whose navigation bar shows the feedback title. It sets no content layout.
 */
package com.quaralia.frame.actys;

import android.os.Bundle;

import com.quaralia.frame.core.app.BaseActivity;

/** 意见反馈 */
public class FrmInputActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("意见反馈");
	}
}
