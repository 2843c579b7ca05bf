package com.quaralia.frame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The logged-in user's message push channel. No message broker is reachable here, so the service
 * only holds the channel's place: it runs between login (or a finished org sync) and logout.
 */
public class FrmMqttService extends Service {

	public static void start(Context context) {
		context.startService(new Intent(context, FrmMqttService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, FrmMqttService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
