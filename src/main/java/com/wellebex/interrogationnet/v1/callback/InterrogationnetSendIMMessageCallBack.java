/*
 * Tracks the upload state of one outgoing IM message and mirrors it onto whichever message view is
 * attached. setView and each callback store their state in the fields first and then call
 * setSendImage, so a view attached late still shows the latest status and progress. setSendImage
 * handles two kinds of row: one without the picture overlay, where only the fail text and spinner
 * are toggled, and a picture row, where a dimmed image and an overlay show the upload percentage.
 */
package com.wellebex.interrogationnet.v1.callback;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.multimedia.callback.MultimediaSendIMMessageCallBack;

/**
 * IM消息回调 - 问诊web重写IM消息回调，并增加显示前景图片进度占比
 */
public class InterrogationnetSendIMMessageCallBack extends MultimediaSendIMMessageCallBack {
	//进度值
	private String progress;

	//消息状态
	public enum SendMessageStatus{PREPARE, FAILED, SUCCESS}
	/**
	 * Starts as PREPARE, which shows the spinner on rows without a picture.
	 */
	private SendMessageStatus status = SendMessageStatus.PREPARE;

	private View view;

	@Override
	public void setView(View view) {
		this.view = view;
		setSendImage(status, progress);
	}

	@Override
	public void onUpload(String progress) {
		this.progress = progress;
		setSendImage(status, progress);
	}

	@Override
	public void onSuccess() {
		this.status = SendMessageStatus.SUCCESS;
		this.progress = null;
		setSendImage(this.status, null);
	}

	@Override
	public void onFailed() {
		this.status = SendMessageStatus.FAILED;
		setSendImage(this.status, null);
	}
	
	public void setSendImage(SendMessageStatus status, String progress){
		// With no view attached yet, nothing is drawn; the stored state is applied later by
		// setView.
		if(view==null){
			return;
		}
		TextView failTxt = (TextView)view.findViewById(R.id.failTxt);
		ProgressBar sendPb = (ProgressBar)view.findViewById(R.id.sendPb);
		if(failTxt==null || sendPb==null){
			return;
		}
		ImageView picIv = (ImageView)view.findViewById(R.id.picIv);
		LinearLayout picContainer = (LinearLayout)view.findViewById(R.id.picFrontContainer);
		TextView textContainer = (TextView)view.findViewById(R.id.frontTv);
		// A row without the picture overlay views shows status only, through the spinner and the
		// fail text.
		if(picIv==null || picContainer==null || textContainer==null){
			if(status == SendMessageStatus.SUCCESS){
				failTxt.setVisibility(View.GONE);
				sendPb.setVisibility(View.GONE);
			}else if(status == SendMessageStatus.FAILED){
				failTxt.setVisibility(View.VISIBLE);
				sendPb.setVisibility(View.GONE);
			}else{
				sendPb.setVisibility(View.VISIBLE);
				failTxt.setVisibility(View.GONE);
			}
			return;
		}
		if(status == SendMessageStatus.FAILED){
			failTxt.setVisibility(View.VISIBLE);
			//进度置为100%
			progress = "100";
		}else{
			sendPb.setVisibility(View.GONE);
			failTxt.setVisibility(View.GONE);
		}
		
		// Any progress other than null or "100" dims the image and shows the value, so "45"
		// displays 45%. Alpha is set only on API 11 and later, where View.setAlpha exists.
		if(progress!=null && !"100".equals(progress)){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				picIv.setAlpha(0.26f);
			}
			picContainer.setVisibility(View.VISIBLE);
			textContainer.setText(progress+"%");
		}else{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				picIv.setAlpha(1f);
			}
			picContainer.setVisibility(View.GONE);
		}
		
	}
}
