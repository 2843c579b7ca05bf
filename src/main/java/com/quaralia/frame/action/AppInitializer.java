package com.quaralia.frame.action;

import com.quaralia.frame.core.app.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Sets up, once per process, the image loader the screens show photos and icons with. */
public class AppInitializer {
	public static void initialize() {
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppUtil.getApplicationContext()));
	}
}
