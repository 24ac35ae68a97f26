package com.wellebex.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The display's metrics; the Application sets them from its resources when it starts. */
public class PixValue {
	public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics();

	private PixValue() {
	}

	public static void init(Context context) {
		m = context.getResources().getDisplayMetrics();
	}

	public static int width() {
		return m.widthPixels;
	}

	public static int height() {
		return m.heightPixels;
	}
}
