/*
 * A text view that, when tapped, opens a modal drop-down list anchored to itself, using whatever
 * adapter was set. A new popup is built on each tap. Picking a row closes the popup and passes the
 * row to the item listener; the show and dismiss listeners are told when it opens and closes. All
 * listeners are optional, and a tap before setAdapter does nothing.
 */
package com.wellebex.interrogationnet.v1.view;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 科室下拉框: a text that drops down the department list when tapped; the listeners hear of the
 * pick, of the list opening and of it closing.
 */
public class InterrogationnetDocSelectSpinner extends TextView {
	/**
	 * Set by setAdapter and reused by every popup opened afterwards.
	 */
	private ListAdapter adapter;
	private OnSpinnerItemSelectedListener itemSelectedListener;
	private OnPopWindowDismissListener dismissListener;
	private OnPopuWindowShowListener showListener;

	public interface OnSpinnerItemSelectedListener {
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);
	}

	public interface OnPopuWindowShowListener {
		void onShow();
	}

	public interface OnPopWindowDismissListener {
		void onDismiss();
	}

	public InterrogationnetDocSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(OnSpinnerItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	public void setOnPopWindowDisMissListener(OnPopWindowDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setOnPopuWindowShowListener(OnPopuWindowShowListener listener) {
		this.showListener = listener;
	}

	private void showList() {
		if (adapter == null) {
			return;
		}
		// Built fresh on each tap, so an adapter set later takes effect on the next opening.
		final ListPopupWindow popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		popup.setAdapter(adapter);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the item listener is called.
				popup.dismiss();
				if (itemSelectedListener != null) {
					itemSelectedListener.onItemSelected(parent, view, position, id);
				}
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		popup.show();
		// Notified right after show(), not from a popup callback.
		if (showListener != null) {
			showListener.onShow();
		}
	}
}
