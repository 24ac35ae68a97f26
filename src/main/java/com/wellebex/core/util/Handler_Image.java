package com.wellebex.core.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image-loader display options. A resource id of 0 or -1 means no image for that state. */
public class Handler_Image {
	private Handler_Image() {
	}

	public static DisplayImageOptions getImageOptions(int res) {
		return getImageOptions(res, res, res);
	}

	public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (loadingRes > 0) {
			b.showImageOnLoading(loadingRes);
		}
		if (emptyRes > 0) {
			b.showImageForEmptyUri(emptyRes);
		}
		if (failRes > 0) {
			b.showImageOnFail(failRes);
		}
		return b.build();
	}
}
