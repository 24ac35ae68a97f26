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
	 * Status and progress are kept so they can be replayed when a view is attached later.
	 */
	private SendMessageStatus status = SendMessageStatus.PREPARE;

	private View view;

	@Override
	public void setView(View view) {
		this.view = view;
		// Replays the last known state onto the newly attached view.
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
		// Null progress on success hides the progress overlay and restores full opacity.
		this.progress = null;
		setSendImage(this.status, null);
	}

	@Override
	public void onFailed() {
		this.status = SendMessageStatus.FAILED;
		setSendImage(this.status, null);
	}
	
	public void setSendImage(SendMessageStatus status, String progress){
		if(view==null){
			return;
		}
		View failTxtTEMPO = view.findViewById(R.id.failTxt);
		View sendPbTEMPO = view.findViewById(R.id.sendPb);
		if(failTxtTEMPO==null || sendPbTEMPO==null){
			return;
		}
		TextView failTxt = (TextView)failTxtTEMPO;
		ProgressBar sendPb = (ProgressBar)sendPbTEMPO;
		View picIvTEMPO = view.findViewById(R.id.picIv);
		View container = view.findViewById(R.id.picFrontContainer);
		View textContainerTEMPO = view.findViewById(R.id.frontTv);
		// Layouts without the picture overlay only toggle the failure text and progress bar.
		if(picIvTEMPO==null || container==null || textContainerTEMPO==null){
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
		ImageView picIv = (ImageView)picIvTEMPO;
		LinearLayout picContainer = (LinearLayout)container;
		TextView textContainer = (TextView)textContainerTEMPO;
		// A failed send forces progress to "100" so the overlay is hidden and the image is shown
		// at full opacity.
		if(status == SendMessageStatus.FAILED){
			failTxt.setVisibility(View.VISIBLE);
			//进度置为100%
			progress = "100";
		}else{
			sendPb.setVisibility(View.GONE);
			failTxt.setVisibility(View.GONE);
		}
		
		// A value such as "45" dims the image to 0.26 and shows "45%". Null or "100" hides the
		// overlay.
		if(progress!=null && !"100".equals(progress)){
			// View.setAlpha needs API level 11.
			if(Build.VERSION.SDK_INT>=11){
				picIv.setAlpha((float)(0.26));
			}
			picContainer.setVisibility(View.VISIBLE);
			textContainer.setText(progress+"%");
		}else{
			if(Build.VERSION.SDK_INT>=11){
				picIv.setAlpha((float)(1));
			}
			picContainer.setVisibility(View.GONE);
		}
		
	}
}
