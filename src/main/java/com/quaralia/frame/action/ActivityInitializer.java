package com.quaralia.frame.action;

import android.app.Activity;
import android.os.Bundle;

import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.tb.action.TBCommonAction;

/**
 * Prepares a main screen: a user whose login is held (the app restarted without a new login) gets
 * the message service back. The extras are not needed yet.
 */
public class ActivityInitializer {
	public static void initialize(Activity activity, Bundle extras) {
		if (TBCommonAction.isLogin())
			FrmMqttService.start(activity);
	}
}
