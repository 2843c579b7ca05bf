package com.quaralia.mobileoa.actys;

import com.quaralia.frame.core.app.BaseActivity;

/** Base of the OA screens. */
public class MOABaseActivity extends BaseActivity {
	public MOABaseActivity getBaseActivity() {
		return this;
	}
}
