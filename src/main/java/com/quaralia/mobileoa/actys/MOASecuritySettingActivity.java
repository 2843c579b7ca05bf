/*
 * Keeps the gesture-lock switch in step with GestureAction. Turning the switch on starts pattern
 * creation, and the lock is enabled only if a pattern is returned. Turning it off disables the
 * lock at once.
 */
package com.quaralia.mobileoa.actys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.quaralia.frame.R;
import com.quaralia.frame.action.GestureAction;

import haibison.android.lockpattern.LockPatternActivity;

/** 安全设置: the gesture lock on (with a newly drawn pattern) or off. */
public class MOASecuritySettingActivity extends MOABaseActivity {
	/**
	 * Tells onActivityResult that a result came from pattern creation.
	 */
	private static final int REQUEST_CREATE_PATTERN = 1;
	private CompoundButton swGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("安全设置");
		setLayout(R.layout.moa_security_setting);
		swGesture = (CompoundButton) findViewById(R.id.swGesture);
		// Set before the listener is attached, so showing the stored state triggers nothing.
		swGesture.setChecked(GestureAction.isGestureEnabled());
		swGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Skips changes that only restate the stored state, such as the setChecked call in
				// onActivityResult.
				if (checked == GestureAction.isGestureEnabled())
					return;
				if (checked)
					startActivityForResult(LockPatternActivity.newIntentToCreatePattern(getContext()), REQUEST_CREATE_PATTERN);
				else
					GestureAction.disableGesture();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The lock is stored only when a pattern is returned; a cancel leaves it off.
		if (requestCode == REQUEST_CREATE_PATTERN && resultCode == RESULT_OK)
			GestureAction.enableGesture(new String(data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
		// Syncs the switch again, so a cancelled creation turns it back off.
		swGesture.setChecked(GestureAction.isGestureEnabled());
	}
}
