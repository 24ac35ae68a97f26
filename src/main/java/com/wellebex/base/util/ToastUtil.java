package com.wellebex.base.util;

import android.content.Context;
import android.widget.Toast;

import com.wellebex.core.app.Ioc;

/** Short messages to the user. A null or blank message shows nothing. */
public class ToastUtil {
	private ToastUtil() {
	}

	public static void showCustomToast(Context context, int resId) {
		showCustomToast(context, context.getString(resId));
	}

	public static void showCustomToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	/** background: a SuperToast.Background value; a duration over 2 s shows the long toast. */
	public static void showCustomToast(Context context, String msg, int background, int durationMs) {
		show(context, msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	/** Through the application context. */
	public static void showToast(int resId) {
		showCustomToast(Ioc.getIoc().getApplication(), resId);
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null || msg == null || msg.trim().length() == 0) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}
}
