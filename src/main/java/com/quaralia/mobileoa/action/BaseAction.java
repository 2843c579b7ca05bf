package com.quaralia.mobileoa.action;

import com.quaralia.frame.core.app.BaseActivity;
import com.quaralia.frame.core.log.LogUtil;

/** An action works for one screen, which also hears its tasks' results. */
public class BaseAction {
	protected BaseActivity activity;

	public BaseAction(BaseActivity activity) {
		this.activity = activity;
	}

	/** Logs a request or an answer of the web service. */
	public static void writeLogThread(String title, String content) {
		LogUtil.write(title + content);
	}
}
