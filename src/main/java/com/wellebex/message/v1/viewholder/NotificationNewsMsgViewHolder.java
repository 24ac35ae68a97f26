/*
 * Renders one news notification row. createView inflates the row, keeps the inflater, and finds
 * the date text and the article container. showData then fills in the date and rebuilds the
 * container with one inflated view per article. createView must run before showData, because
 * showData relies on the three fields it sets. Images load through the shared ImageLoader with the
 * options and listener given to the constructor. Taps on an article's title or read-all text reach
 * messageItemClickListener through the two click listener classes.
 */
package com.wellebex.message.v1.viewholder;

import a.does.not.Exists2;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

/**
 * One item of the news list: its date and its articles, each with a title, an image and a
 * "read all" link.
 */
public class NotificationNewsMsgViewHolder extends ViewHolderBase {

	/**
	 * Receives the String form of the tapped view's tag. Despite the parameter name, that is the
	 * value showData stored under the article's "url" key.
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
	 * The click listener may be null; both click classes check for that, so taps then do nothing.
	 */
	public NotificationNewsMsgViewHolder(DisplayImageOptions option,
			ImageLoadingListener imageLoadingListener,
			OnMessageItemClickListener messageItemClickListener) {
		this.option = option;
		this.imageLoadingListener = imageLoadingListener;
		this.messageItemClickListener = messageItemClickListener;
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		this.layoutInflater = layoutInflater;
		// The container and date view are kept in fields, so each holder serves the one row it
		// inflated here.
		View view = layoutInflater.inflate(R.layout.wellebex_item_message_news_v1, null);
		notifiMsgContainer = (LinearLayout) view.findViewById(R.id.notifiMsgContainer);
		notifiMsgViewDate = (TextView) view.findViewById(R.id.notifiMsgViewDate);
		return view;
	}

	/**
	 * Any item that is not a map fails this cast with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showData(int position, Object itemData, View view) {
		showData(position, (Map<String, Object>) itemData, view);
	}

	/**
	 * The map holds "date" and "articles", a list of maps with "title", "image" and "url"; the
	 * "read all" views carry the article's url as their tag.
	 */
	@SuppressWarnings("unchecked")
	public void showData(int position, Map<String, Object> map,
			View view) {
		// A missing date shows as an empty string, since String.valueOf(null) would print "null".
		notifiMsgViewDate.setText(map.get("date") == null ? "" : String.valueOf(map.get("date")));
		// Clears article views left by an earlier showData call on this holder, so rebinding
		// doesn't stack old articles under new ones.
		notifiMsgContainer.removeAllViews();
		List<Map<String, Object>> articles = (List<Map<String, Object>>) map.get("articles");
		// A null "articles" list leaves the container empty; a list of two maps adds two child
		// views in list order.
		for (int i = 0; articles != null && i < articles.size(); i++) {
			Map<String, Object> article = articles.get(i);
			// The container is passed as parent only so its layout params apply; the view is
			// attached by addView at the end of the loop.
			View item = layoutInflater.inflate(R.layout.wellebex_item_message_news_article_v1, notifiMsgContainer, false);
			TextView title = (TextView) item.findViewById(R.id.notifiMsgTitle);
			ImageView image = (ImageView) item.findViewById(R.id.notifiMsgImage);
			TextView readAll = (TextView) item.findViewById(R.id.notifiMsgReadAll);
			title.setText(article.get("title") == null ? "" : String.valueOf(article.get("title")));
			ImageLoader.getInstance().displayImage((String) article.get("image"), image, option, imageLoadingListener);
			// Both the title and the read-all view carry the url tag; an article without "url"
			// gets a null tag, so taps on it do nothing.
			title.setTag(article.get("url"));
			readAll.setTag(article.get("url"));
			title.setOnClickListener(new ReadAllTagClickListener(this));
			readAll.setOnClickListener(new ReadAllClickListener(this));
			notifiMsgContainer.addView(item);
		}
	}

}
