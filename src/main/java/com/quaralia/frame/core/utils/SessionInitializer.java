/*
 * Web-session logout by cookies, and package queries: whether an app is installed, and this app's
 * version name.
 */
package com.quaralia.frame.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

public class SessionInitializer {
	/** Ends the web session: the pages log in by cookie, so the cookies go. */
	public static void logout(Activity activity) {
		// Removal runs asynchronously, and the null callback means nobody is told when it
		// finishes.
		CookieManager.getInstance().removeAllCookies(null);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Flags 0 ask for no extra package details; only whether the lookup succeeds matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name instead of null keeps callers such as "V" + name from showing "null".
			return "";
		}
	}
}
