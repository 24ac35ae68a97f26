/*
 * A RelativeLayout footer for a load-more list that inflates its layout once and then switches
 * between three looks as LoadMoreContainer callbacks arrive. While loading, the progress bar shows
 * with loading text. When waiting or after an error, it shows the tap-to-load-more prompt with the
 * icon. When no more data remains, it shows the container's end text with the icon. Every
 * constructor funnels into the full one, which calls setupViews. There, a zero or null argument
 * keeps the layout's default. The inflated child views are cached in fields for the callbacks and
 * getters.
 */
package com.wellebex.base.view;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.base.R;
import com.wellebex.ui.loadmore.LoadMoreContainer;
import com.wellebex.ui.loadmore.LoadMoreUIHandler;
import com.wellebex.ui.materialdesign.views.ProgressBarCircularIndeterminate;

/**
 * 自定义LoadMoreUIHandler。
 *
 */

public class LoadMoreCustomFooter extends RelativeLayout implements LoadMoreUIHandler {

	private ProgressBarCircularIndeterminate progressBar;
	/**
	 * Although named as an image, this is a TextView that carries the optional icon as its left
	 * compound drawable.
	 */
	private TextView mImageView;
	private TextView mTextView;

	static {
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public LoadMoreCustomFooter(Context context) {
		this(context, null);
	}

	public LoadMoreCustomFooter(Context context, int circulerProgressColor, int emptyFooterImage, String footerText, int footerLeftPadding,
	    int footerRightPadding, int footerDrawablePadding) {
		this(context, null, 0, circulerProgressColor, emptyFooterImage, footerText, footerLeftPadding, footerRightPadding, footerDrawablePadding);
	}

	public LoadMoreCustomFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreCustomFooter(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, 0, 0, null, 0, 0, 0);
	}

	/**
	 * All other constructors end here; zeros and null for the styling arguments leave the inflated
	 * defaults untouched.
	 */
	public LoadMoreCustomFooter(Context context, AttributeSet attrs, int defStyle, int circulerProgressColor, int emptyFooterImage,
	    String footerText, int leftPadding, int rightPadding, int drawablePadding) {
		super(context, attrs, defStyle);
		setupViews(circulerProgressColor, emptyFooterImage, footerText, leftPadding, rightPadding, drawablePadding);
	}

	private void setupViews(int circulerProgressColor, int emptyFooterImage, String footerText, int leftPadding, int rightPadding,
	    int drawablePadding) {
		// Clears existing children so a repeated setup does not stack a second copy of the layout.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View header = inflater.inflate(R.layout.loadmore_custom_footer_layout, this);
		View container = header.findViewById(R.id.hdlv_pull_footer_container);
		// dp 转 px
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to px with rounding, e.g. at density 2.0, 45dp gives (int) 90.5 = 90 px and
		// 15dp gives 30 px.
		int containHeight = (int) (45 * density + 0.5f);
		int containerPadding = (int) (15 * density + 0.5f);
		container.setPadding(containerPadding, 0, containerPadding, 0);
		// Forces the container to full width and a fixed 45dp height.
		container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, containHeight));
		progressBar = (ProgressBarCircularIndeterminate) header.findViewById(R.id.hdlv_pull_footer_progressbar);
		mImageView = (TextView) header.findViewById(R.id.hdlv_pull_footer_mImageView);
		mTextView = (TextView) header.findViewById(R.id.hdlv_pull_footer_tmp);
		// 设置circul默认圆圈颜色
		if (0 != circulerProgressColor) {
			progressBar.setBackgroundColor(getResources().getColor(circulerProgressColor));
		}
		// 加载更多view图标设置
		if (0 != emptyFooterImage) {
			Drawable drawable = getResources().getDrawable(emptyFooterImage);
			// setCompoundDrawables draws nothing for a drawable with empty bounds, so bounds are
			// set to its minimum size first.
			if (drawable.getBounds().bottom == 0) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			mImageView.setCompoundDrawables(drawable, null, null, null);
		}
		// 加载更多view文本设置
		if (null != footerText) {
			mTextView.setText(footerText);
		}
		// 默认字体
		mTextView.setTextSize(16);
		// These paddings are applied as raw pixels, unlike the dp sizes above.
		mImageView.setPadding(leftPadding, 0, rightPadding, 0);
		mImageView.setCompoundDrawablePadding(drawablePadding);
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		progressBar.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		mTextView.setText("正在加载中...");
	}

	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
		// Only the no-more-data case shows the container's end text; when more remains, the footer
		// goes back to the tap prompt.
		if (!hasMore) {
			progressBar.setVisibility(View.GONE);
			mTextView.setText(container.getFootLoadMoreText());
			mImageView.setVisibility(View.VISIBLE);
		} else {
			showToOpenState();
		}
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		showToOpenState();
	}

	// 显示点击加载更多视图
	private void showToOpenState() {
		progressBar.setVisibility(View.GONE);
		mTextView.setText("点击加载更多...");
		mImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
		// An error resets the footer to the same tap prompt used while waiting.
		showToOpenState();
	}

	@Override
	public TextView getFooterImageView() {
		return mImageView;
	}

	@Override
	public TextView getFooterTextView() {
		return mTextView;
	}
}
