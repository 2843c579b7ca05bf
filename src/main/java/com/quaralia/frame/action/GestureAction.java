package com.quaralia.frame.action;

import com.quaralia.frame.core.config.store.ConfigStore;

/**
 * The gesture lock: when on, a logged-in user draws the kept pattern at app start.
 */
public class GestureAction {
	private static final String KEY_ENABLED = "Frame_Gesture_Enabled";
	private static final String KEY_PATTERN = "Frame_Gesture_Pattern";

	public static boolean isGestureEnabled() {
		return "1".equals(ConfigStore.getValue(KEY_ENABLED)) && getGesturePattern().length() > 0;
	}

	public static String getGesturePattern() {
		return ConfigStore.getValue(KEY_PATTERN);
	}

	public static void enableGesture(String pattern) {
		ConfigStore.setValue(KEY_PATTERN, pattern);
		ConfigStore.setValue(KEY_ENABLED, "1");
	}

	public static void disableGesture() {
		ConfigStore.removeValue(KEY_PATTERN);
		ConfigStore.setValue(KEY_ENABLED, "0");
	}

	/**
	 * A password login replaces the gesture: the lock of an earlier session (or a forgotten
	 * pattern) is dropped, and the user turns it on again in the security settings.
	 */
	public static void onLoginSuccess() {
		disableGesture();
	}
}
