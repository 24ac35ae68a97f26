package com.wellebex.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;

/**
 * Takes the place of a content view and shows over it a loading view, an empty view or a fail view
 * (the screens' initWholeView / startProgress / endProgress / setViewByStatus).
 */
public class WholeView extends FrameLayout {
	public static final int SUCCESS_VIEW = 0;
	public static final int EMPTY_VIEW = 1;
	public static final int FAIL_VIEW = 2;

	private final View content;
	private final View loading;
	private final View empty;
	private final TextView fail;
	private final boolean hideContent;
	private View keepVisible;

	/**
	 * Puts a WholeView where target is (target must have a parent). emptyView replaces the default empty
	 * text when not null; emptyIcon / failText 0 and emptyHeight &lt;= 0 keep the defaults; hideContent
	 * removes the content from the layout (GONE) while a status view shows, else it keeps its space.
	 */
	public static WholeView wrap(View target, View emptyView, int emptyIcon, CharSequence emptyText, int failText,
								 boolean hideContent, int emptyHeight) {
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeViewAt(index);
		WholeView w = new WholeView(target, emptyView, emptyIcon, emptyText, failText, hideContent, emptyHeight);
		parent.addView(w, index, lp);
		return w;
	}

	private WholeView(View target, View emptyView, int emptyIcon, CharSequence emptyText, int failText,
					  boolean hideContent, int emptyHeight) {
		super(target.getContext());
		Context c = getContext();
		this.content = target;
		this.hideContent = hideContent;
		addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout l = new LinearLayout(c);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setGravity(Gravity.CENTER);
		l.addView(new ProgressBar(c));
		TextView t = new TextView(c);
		t.setText(R.string.core_status_loading);
		l.addView(t);
		loading = l;
		addStatus(loading, LayoutParams.MATCH_PARENT);

		if (emptyView == null) {
			TextView e = new TextView(c);
			e.setGravity(Gravity.CENTER);
			e.setText(emptyText != null ? emptyText : c.getString(R.string.core_status_empty));
			if (emptyIcon != 0) {
				e.setCompoundDrawablesWithIntrinsicBounds(0, emptyIcon, 0, 0);
			}
			emptyView = e;
		}
		empty = emptyView;
		addStatus(empty, emptyHeight > 0 ? emptyHeight : LayoutParams.MATCH_PARENT);

		fail = new TextView(c);
		fail.setGravity(Gravity.CENTER);
		fail.setText(failText != 0 ? failText : R.string.core_status_fail);
		addStatus(fail, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Keeps a view of the content (the toolbar) usable: the content stays drawn and the status views
	 * cover it only below that view.
	 */
	public void setKeepVisible(View keepVisible) {
		this.keepVisible = keepVisible;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (keepVisible != null) {
			int below = keepVisible.getHeight();
			for (View v = keepVisible; v != this && v != null; v = (View) v.getParent()) {
				below += v.getTop();
			}
			for (View v : new View[]{loading, empty, fail}) {
				v.layout(v.getLeft(), Math.max(v.getTop(), below), v.getRight(), v.getBottom());
			}
		}
	}

	private void addStatus(View v, int height) {
		v.setVisibility(GONE);
		v.setClickable(true);
		v.setBackgroundColor(Color.WHITE);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
	}

	private void hideContent() {
		if (keepVisible == null) {
			content.setVisibility(hideContent ? GONE : INVISIBLE);
		}
	}

	public void startProgress() {
		hideContent();
		empty.setVisibility(GONE);
		fail.setVisibility(GONE);
		loading.setVisibility(VISIBLE);
	}

	public void endProgress() {
		loading.setVisibility(GONE);
	}

	/** Shows the content, the empty view or the fail view, and returns the view shown. */
	public View setViewByStatus(int status) {
		loading.setVisibility(GONE);
		empty.setVisibility(status == EMPTY_VIEW ? VISIBLE : GONE);
		fail.setVisibility(status == FAIL_VIEW ? VISIBLE : GONE);
		if (status == SUCCESS_VIEW) {
			content.setVisibility(VISIBLE);
			return content;
		}
		hideContent();
		return status == EMPTY_VIEW ? empty : fail;
	}
}
