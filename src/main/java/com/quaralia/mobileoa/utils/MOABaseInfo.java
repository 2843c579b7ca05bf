/*
 * Reads the platform settings and the logged-in user's stored values. Each setting comes from
 * ConfigStore when a non-empty value is stored there, and otherwise from its string resource. The
 * URL getters return the strings as found, while the switch getters turn them into a boolean or an
 * int.
 */
package com.quaralia.mobileoa.utils;

import android.text.TextUtils;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;

/**
 * The platform's addresses and switches, shipped in res/values/settings.xml; a value saved in
 * ConfigStore under the same key (MOASetPlatform saves them) takes their place. Also the logged-in
 * user's keys.
 */
public class MOABaseInfo {
	public static final String KEY_OA_INTERFACE_URL = "MOA_KEY_OAInterfaceURL";
	public static final String KEY_FRAME_INTERFACE_URL = "MOA_KEY_FrameInterfaceURL";
	public static final String KEY_JAVA_FRAME_INTERFACE_URL = "MOA_KEY_JavaFrameInterfaceURL";
	public static final String KEY_APP_CONFIG_URL = "MOA_KEY_AppConfigURL";
	public static final String KEY_PAGE_URL = "MOA_KEY_PageURL";
	public static final String KEY_IS_JAVA_INTERFACE = "MOA_KEY_IsJavaInterface";
	public static final String KEY_WXX_ENABLE = "MOA_KEY_WxxEnable";
	public static final String KEY_DISPLAY_SET_CONFIG_ICON = "MOA_KEY_DisplaySetConfigIcon";

	/**
	 * TextUtils.isEmpty treats null and "" alike, so an empty stored value still falls back to the
	 * resource rather than blanking the setting.
	 */
	public static String getSetting(String key, int defaultRes) {
		String value = ConfigStore.getValue(key);
		return TextUtils.isEmpty(value) ? AppUtil.getApplicationContext().getString(defaultRes) : value;
	}

	public static String getOAInterfaceURL() {
		return getSetting(KEY_OA_INTERFACE_URL, R.string.setting_oa_interface_url);
	}

	public static String getDefaultFrameInterfaceURL() {
		return getSetting(KEY_FRAME_INTERFACE_URL, R.string.setting_frame_interface_url);
	}

	public static String getJavaFrameInterfaceURL() {
		return getSetting(KEY_JAVA_FRAME_INTERFACE_URL, R.string.setting_java_frame_interface_url);
	}

	public static String getAppConfigUrl() {
		return getSetting(KEY_APP_CONFIG_URL, R.string.setting_app_config_url);
	}

	public static String getPageUrl() {
		return getSetting(KEY_PAGE_URL, R.string.setting_page_url);
	}

	public static boolean isJAVAInterface() {
		// Only the exact string "1" counts as on, so "true" or " 1" read as off;
		// isDisplaySetConfigIcon follows the same rule.
		return "1".equals(getSetting(KEY_IS_JAVA_INTERFACE, R.string.setting_is_java_interface));
	}

	/** 0 = no IM, 1 = the platform's own IM, 2 = the EaseMob IM. */
	public static int isWxxEnable() {
		// Integer.parseInt throws NumberFormatException for any value that is not a plain integer,
		// for example "1.0", so whatever is stored or shipped here must be written as a bare
		// number.
		return Integer.parseInt(getSetting(KEY_WXX_ENABLE, R.string.setting_wxx_enable));
	}

	public static boolean isDisplaySetConfigIcon() {
		return "1".equals(getSetting(KEY_DISPLAY_SET_CONFIG_ICON, R.string.setting_display_set_config_icon));
	}

	/**
	 * The user getters have no resource fallback and return ConfigStore's value exactly as stored.
	 */
	public static String getUserGuid() {
		return ConfigStore.getValue("MOA_KEY_UserGuid");
	}

	public static String getUserDisplayName() {
		return ConfigStore.getValue("MOA_KEY_DisplayName");
	}

	public static String getUserLoginId() {
		return ConfigStore.getValue("MOA_KEY_LoginId");
	}
}
