/*
 * Wraps a single code-built ListView in a SwipeRefreshLayout and keeps its own reference to the
 * refresh listener. This lets startRefreshing show the spinner and run the listener from code. The
 * caller ends the spinner with stopRefreshing.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView with pull-to-refresh. */
public class RefreshListView extends SwipeRefreshLayout {
	private final ListView listView;
	private OnRefreshListener onRefreshListener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		super.setOnRefreshListener(listener);
		// The layout runs the listener only on a user pull, so this copy lets startRefreshing run
		// it too.
		onRefreshListener = listener;
	}

	/** Shows the spinner and calls the refresh listener. */
	public void startRefreshing() {
		setRefreshing(true);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void stopRefreshing() {
		setRefreshing(false);
	}
}
