package com.wellebex.interrogationnet.v1.util;

import android.content.Context;

import com.wellebex.multimedia.utils.MultimediaImageUtil;

/** 图片路径. */
public class PhotoUtil {

	/** The picture folder, ending with a separator. */
	public static String getImagePath(Context context) {
		return MultimediaImageUtil.getImagePath(context);
	}
}
