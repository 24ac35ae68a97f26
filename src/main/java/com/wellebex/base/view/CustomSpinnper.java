package com.wellebex.base.view;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.core.util.PixValue;

/**
 * A text that drops down a list when tapped; picking an item shows its text and tells the listener.
 */
public class CustomSpinnper extends TextView {
	private ListAdapter adapter;
	private OnItemSeletedListener listener;
	private boolean showListDown = true;
	private boolean showWholeWidth;
	private boolean animeArrow;

	public interface OnItemSeletedListener {
		void onItemSeleted(AdapterView<?> parent, View view, int position, long id);
	}

	public CustomSpinnper(Context context) {
		this(context, null);
	}

	public CustomSpinnper(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	/** Whether tapping drops the list down. */
	public void setShowListDown(boolean showListDown) {
		this.showListDown = showListDown;
	}

	/** Whether the list is as wide as the screen (else as wide as this view). */
	public void setShowWholeWidth(boolean showWholeWidth) {
		this.showWholeWidth = showWholeWidth;
	}

	/** Whether this view is selected while the list is open (an arrow selector turns). */
	public void setAnimeArrow(boolean animeArrow) {
		this.animeArrow = animeArrow;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(OnItemSeletedListener listener) {
		this.listener = listener;
	}

	private void showList() {
		if (!isEnabled() || !showListDown || adapter == null) {
			return;
		}
		final ListPopupWindow popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		popup.setAdapter(adapter);
		popup.setModal(true);
		popup.setWidth(showWholeWidth ? PixValue.width() : getWidth());
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = adapter.getItem(position);
				setText(item == null ? "" : item.toString());
				popup.dismiss();
				if (listener != null) {
					listener.onItemSeleted(parent, view, position, id);
				}
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setSelected(false);
			}
		});
		setSelected(animeArrow);
		popup.show();
	}
}
