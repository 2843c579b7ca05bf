/*
 * Writes app messages to logcat under the single tag "frame", at debug or warning level.
 */
package com.quaralia.frame.core.log;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "frame";

	public static void print(String message) {
		Log.d(TAG, message);
	}

	public static void write(String message) {
		Log.w(TAG, message);
	}
}
