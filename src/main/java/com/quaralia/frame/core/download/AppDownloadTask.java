/*
 * Downloads one file on a worker thread and then reports the outcome in a toast on the main
 * thread.
 */
package com.quaralia.frame.core.download;

import android.content.Context;

import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.net.HttpRequester;
import com.quaralia.frame.core.task.BaseTask;

import java.io.File;

/** Downloads an app's file to savePath and tells the user how it went. */
public class AppDownloadTask extends BaseTask {
	private final String url;
	private final String savePath;

	public AppDownloadTask(final Context context, String url, final String savePath) {
		this.url = url;
		this.savePath = savePath;
		// The callback is set in the constructor, so the task only needs start() to run and
		// report.
		refreshHandler = new RefreshCallback() {
			@Override
			public void refresh(Object result) {
				// Boolean.TRUE.equals also covers the null that BaseTask passes when execute
				// throws, which shows "下载失败".
				Toaster.show(context, Boolean.TRUE.equals(result) ? "下载完成:" + savePath : "下载失败");
			}
		};
	}

	@Override
	public Object execute() {
		return HttpRequester.download(url, new File(savePath));
	}
}
