package com.quaralia.frame;

import android.app.Application;

import com.quaralia.frame.action.AppInitializer;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.data.DatabaseHelper;
import com.quaralia.webloader.jsbridge.CustomBridgeImpl;
import com.quaralia.webloader.jsbridge.JSBridge;

/** Sets up once what the whole app reads: the store, the app context, the database, images, the page bridge. */
public class FrameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppUtil.init(this);
		ConfigStore.init(this);
		DatabaseHelper.init(this);
		AppInitializer.initialize();
		JSBridge.register(CustomBridgeImpl.class);
	}
}
