package com.wellebex.message.v1.viewholder;

import a.does.not.Exists2;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

/**
 * Holds the image options, image-loading listener and click listener passed in; creating and
 * binding the item view are native methods.
 */
public class NotificationNewsMsgViewHolder extends ViewHolderBase {

	/**
	 * Callback for the "read all" action. It receives the tag of the clicked view, converted to a
	 * string.
	 */
	public interface OnMessageItemClickListener {
		void onReadAll(String viewId);
	}

	/** 消息列表 */
	private LinearLayout notifiMsgContainer;
	/** 消息时间 */
	private TextView notifiMsgViewDate;
	/** 布局填充器 */
	private LayoutInflater layoutInflater;
	/** 图片配置 */
	private DisplayImageOptions option;
	/** 图片加载监听器 */
	private ImageLoadingListener imageLoadingListener;
	/** 消息点击监听器 */
	OnMessageItemClickListener messageItemClickListener;

	static {
		fixHelper.fixfunc(new int[]{1066, 1067, 1068});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * None of the arguments is checked here. Both read-all listeners test messageItemClickListener
	 * for null before calling it.
	 */
	public NotificationNewsMsgViewHolder(DisplayImageOptions option,
			ImageLoadingListener imageLoadingListener,
			OnMessageItemClickListener messageItemClickListener) {
		this.option = option;
		this.imageLoadingListener = imageLoadingListener;
		this.messageItemClickListener = messageItemClickListener;
	}

	@Override
	public native View createView(LayoutInflater layoutInflater);

	@Override
	public native void showData(int position, Object itemData, View view);

	public native void showData(int position, Map<String, Object> map,
			View view);

}
