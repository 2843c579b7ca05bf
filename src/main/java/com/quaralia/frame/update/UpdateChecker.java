/*
 * Checks for an app update by sending the current version name to the server on a worker thread.
 * On the main thread the reply goes through JsonResponseHandler. On success, a newer server
 * version opens a download offer, and an equal or older one calls the callback. Choosing to
 * download builds the file URL from the app config URL and starts an AppDownloadTask into the apps
 * folder.
 */
package com.quaralia.frame.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.download.AppDownloadTask;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.utils.DialogHelper;
import com.quaralia.frame.core.utils.SessionInitializer;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.google.gson.JsonObject;

/**
 * Asks the server for the newest version: a newer one is offered for download, otherwise the
 * callback hears that this one is the newest.
 */
public class UpdateChecker {

	/**
	 * Called only when no newer version exists; declining the download offer does not call it.
	 */
	public interface Callback {
		void deal();
	}

	public static void checkUpdate(final Activity activity, final Callback callback) {
		// Read on the calling thread and captured, so the request and the comparison use the same
		// version.
		final String current = SessionInitializer.getVersionName(activity);
		BaseTask task = new BaseTask() {
			@Override
			public Object execute() {
				JsonObject paras = new JsonObject();
				paras.addProperty("VersionName", current);
				return TBCommonAction.request(paras, "App_GetNewVersion");
			}
		};
		task.refreshHandler = new BaseTask.RefreshCallback() {
			@Override
			public void refresh(Object result) {
				// Computed before the handler runs; a null result gives a null userArea, which
				// deal only reads on success.
				final JsonObject userArea = result == null ? null : ((JsonObject) result).getAsJsonObject("UserArea");
				new JsonResponseHandler(activity, (JsonObject) result, new JsonResponseHandler.SuccessListener() {
					@Override
					public void deal() {
						String version = userArea.get("Version").getAsString();
						final String appName = userArea.get("AppName").getAsString();
						// Zero or below means the server version is not newer; for example "1.9"
						// against current "1.10" gives -1.
						if (compareVersion(version, current) <= 0) {
							callback.deal();
							return;
						}
						DialogHelper.showConfirmDialog(activity, "软件更新", "发现新版本V" + version + ",是否下载?", true,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Swaps the config file name in the config URL for "app/"
										// plus the app name, so the package sits beside the config
										// on the same server.
										String url = MOABaseInfo.getAppConfigUrl().replace("androidphone.xml", "app/" + appName);
										new AppDownloadTask(activity, url, AppUtil.getStoragePath() + "/apps/" + appName).start();
									}
								}, null);
					}
				}, null, null, null).handle();
			}
		};
		task.start();
	}

	/** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
	static int compareVersion(String a, String b) {
		// split takes a regex, so the dot has to be escaped.
		String[] left = a.split("\\."), right = b.split("\\.");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			// A missing part counts as 0, so "1" and "1.0" compare equal; a non-numeric part
			// throws NumberFormatException.
			int x = i < left.length ? Integer.parseInt(left[i].trim()) : 0;
			int y = i < right.length ? Integer.parseInt(right[i].trim()) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}
}
