/*
 * Stacks a SwipeRefreshLayout around a code-built ListView, plus an optional empty view above
 * them, and drives paging through one PagedListDataModel. A pull, startRefreshing or autoLoadData
 * calls model.refresh(). Scrolling to rest at the end of the list, or tapping the footer, calls
 * loadMore. The model's finish callback, set in setPagedListDataModel, refreshes a BaseAdapter and
 * calls loadMoreFinish, which stops the spinner and updates the footer and empty view. The model
 * must be set before startRefreshing or autoLoadData, because they use it without a null check.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.ui.loadmore.LoadMoreContainer;

/**
 * A paged list: pull-to-refresh loads page 1, reaching the end (or tapping the footer) loads the next
 * page, both through the PagedListDataModel set on it.
 */
public class RefreshAndMoreListView extends FrameLayout implements LoadMoreContainer {
	private final SwipeRefreshLayout swipe;
	private final ListView listView;
	private final LoadMoreCustomFooter footer;
	private PagedListDataModel<?> model;
	private ListAdapter adapter;
	private View emptyView;

	public RefreshAndMoreListView(Context context) {
		this(context, null);
	}

	public RefreshAndMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipe = new SwipeRefreshLayout(context);
		listView = new ListView(context);
		swipe.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		footer = new LoadMoreCustomFooter(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is added as not selectable, so tapping it runs its own click listener rather
		// than the list's item click listener.
		listView.addFooterView(footer, null, false);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (model != null) {
					model.refresh();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer counts in getCount, so this fires once the footer row is in view;
				// with 20 items the count is 21 and it fires when position 20 is visible. It fires
				// only when the scroll comes to rest, not on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setPagedListDataModel(PagedListDataModel<?> model) {
		this.model = model;
		// Installing this listener replaces any finish listener set on the model before, so each
		// model reports to the last view it was given to.
		model.setOnLoadFinishListener(new PagedListDataModel.OnLoadFinishListener() {
			@Override
			public void onLoadFinish(boolean empty, boolean hasMore) {
				// Only a BaseAdapter is told to redraw; any other ListAdapter must notify the list
				// itself.
				if (adapter instanceof BaseAdapter) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
				loadMoreFinish(empty, hasMore);
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/** The view shown over the list while it has no items; replaces the one set before. */
	public void setEmptyView(View emptyView, ViewGroup.LayoutParams params) {
		if (this.emptyView != null) {
			removeView(this.emptyView);
		}
		this.emptyView = emptyView;
		// The empty view starts hidden until a finished load reports no items.
		emptyView.setVisibility(GONE);
		addView(emptyView, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The first load. */
	public void autoLoadData() {
		startRefreshing();
	}

	/** Shows the spinner and loads page 1. */
	public void startRefreshing() {
		swipe.setRefreshing(true);
		model.refresh();
	}

	private void loadMore() {
		// No next page is asked for while page 1 is refreshing. The footer switches to loading
		// only when model.loadMore() returns true, meaning the request was taken.
		if (model != null && !swipe.isRefreshing() && model.loadMore()) {
			footer.onLoading(this);
		}
	}

	/** A load ended: stops the spinner, sets the footer, and shows the empty view if there are no items. */
	public void loadMoreFinish(boolean empty, boolean hasMore) {
		// Runs at the end of both a refresh and a next-page load.
		swipe.setRefreshing(false);
		footer.onLoadFinish(this, empty, hasMore);
		if (emptyView != null) {
			emptyView.setVisibility(empty ? VISIBLE : GONE);
		}
	}

	@Override
	public String getFootLoadMoreText() {
		// The footer text for when no more pages remain.
		return getContext().getString(R.string.core_loadmore_no_more);
	}
}
