package com.quaralia.frame.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
	/** Memory and disk cached; the placeholder (0 = none) shows while loading and on failure. */
	public static DisplayImageOptions createOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
