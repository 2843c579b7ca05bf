/*
 * Wraps one private SharedPreferences file. init must run before any get, set or remove call,
 * because all three use the static field it fills.
 */
package com.quaralia.frame.core.config.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one persistent key-value store. An unset key reads "".
 */
public class ConfigStore {
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("frame_config", Context.MODE_PRIVATE);
	}

	public static String getValue(String key) {
		return preferences.getString(key, "");
	}

	public static void setValue(String key, String value) {
		// commit writes synchronously, so the value is stored when the call returns.
		preferences.edit().putString(key, value).commit();
	}

	public static void removeValue(String key) {
		preferences.edit().remove(key).commit();
	}
}
