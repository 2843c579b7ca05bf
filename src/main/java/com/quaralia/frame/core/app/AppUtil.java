package com.quaralia.frame.core.app;

import android.content.Context;

import com.quaralia.frame.service.FrmMqttService;

import java.io.File;

public class AppUtil {
	private static Context applicationContext;

	public static void init(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	/** Folder of the app's own files (attachments, downloads, uploads). */
	public static String getStoragePath() {
		File dir = applicationContext.getExternalFilesDir(null);
		if (dir == null)
			dir = applicationContext.getFilesDir();
		return dir.getAbsolutePath();
	}

	/** A logged-in user gets the message service; logout stops it again. */
	public static void afterLogin(Context context) {
		FrmMqttService.start(context);
	}
}
