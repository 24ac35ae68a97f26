package com.wellebex.interrogationnet.v1.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wellebex.interrogationnet.v1.listener.IDialogSelectListener;

/** 列表选择对话框. */
public class AlertDialogUtil {

	/** Shows the items (with the title of titleRes, 0 = none) and tells the listener the one picked. */
	public static void showSettingAlert(Activity activity, final String[] items, int titleRes, final IDialogSelectListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onItemSelect(items[which], which);
			}
		}).show();
	}
}
