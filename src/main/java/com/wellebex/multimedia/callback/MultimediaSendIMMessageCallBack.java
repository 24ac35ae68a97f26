/*
 * Callback for upload progress, success and failure of a sent multimedia message, bound to a view
 * through setView.
 */
package com.wellebex.multimedia.callback;

import android.content.Context;
import android.view.View;

import com.wellebex.R;

public abstract class MultimediaSendIMMessageCallBack {
	/**
	 * Reads a class name from a string resource, loads that class and calls its no-argument
	 * constructor. Any exception, such as a missing class, no usable constructor or a wrong type,
	 * yields an instance whose methods do nothing. The result is never null, and each call creates
	 * a new object.
	 */
	public static MultimediaSendIMMessageCallBack getInstance(Context context){
		MultimediaSendIMMessageCallBack callBack = null;
		try {
			String className = context.getString(R.string.wellebex_multimedia_send_callback);
			callBack = (MultimediaSendIMMessageCallBack)Class.forName(className).newInstance();
		} catch (Exception e) {
			callBack = new MultimediaSendIMMessageCallBack() {
				
				@Override
				public void setView(View view) {
					
				}
				
				@Override
				public void onUpload(String progress) {
					
				}
				
				@Override
				public void onSuccess() {
					
				}
				
				@Override
				public void onFailed() {
					
				}
			};
		}
		return  callBack;
	};
	
	/**
	 * 上传中
	 */
	public abstract void onUpload(String progress);
	/**
	 * 上传成功
	 */
	public abstract void onSuccess();
	/**
	 * 上传失败
	 */
	public abstract void onFailed();
	
	public abstract void setView(View view);

}
