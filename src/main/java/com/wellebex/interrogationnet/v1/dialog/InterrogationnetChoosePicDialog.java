/*
 * A plain Dialog with an enum that names the two picture sources: taking a photo or choosing one.
 */
package com.wellebex.interrogationnet.v1.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择图片来源（拍照 / 相册）的对话框
 */
public class InterrogationnetChoosePicDialog extends Dialog {

	public enum MultimediaChoosePicEnum {
		TAKE_PHOTO, CHOOSE_PHOTO
	}

	public InterrogationnetChoosePicDialog(Context context) {
		super(context);
	}
}
