/*
 * Tracks whether the first-start introduction was shown, using a flag in ConfigStore, and shows it
 * as a dialog.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.app.AlertDialog;

import com.quaralia.frame.R;
import com.quaralia.frame.core.config.store.ConfigStore;

/** The introduction shown at the first start of the login screen. */
public class IntroAction {
	private static final String KEY_INTRO_SHOWN = "MOA_KEY_IntroShown";

	public static boolean shouldShowIntro() {
		// True until markIntroShown stores "1"; showIntro does not set the flag itself.
		return !"1".equals(ConfigStore.getValue(KEY_INTRO_SHOWN));
	}

	public static void showIntro(Activity activity) {
		// The null listener lets the button simply close the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.intro_text)
				.setPositiveButton("开始使用", null).show();
	}

	public static void markIntroShown() {
		ConfigStore.setValue(KEY_INTRO_SHOWN, "1");
	}
}
