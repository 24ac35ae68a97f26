package com.wellebex.core.adapter;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Paging of a list: asks its PagedListDataHandler for pages and keeps them in a ListPageInfo. Refresh loads
 * page 1 and replaces the items; load-more asks for the next page and appends it.
 */
public class PagedListDataModel<T> {
	private final ListPageInfo<T> mListPageInfo;
	private PagedListDataHandler mPagedListDataHandler;
	private OnLoadFinishListener mOnLoadFinishListener;
	private boolean mLoadingRefresh;

	public interface PagedListDataHandler {
		void loadData(int numPerPage, int pageOff, boolean isRefresh);
	}

	/** Told after onLoadSuccess / onLoadFailure have changed the items. */
	public interface OnLoadFinishListener {
		void onLoadFinish(boolean empty, boolean hasMore);
	}

	public PagedListDataModel(int pageSize) {
		mListPageInfo = new ListPageInfo<T>(pageSize);
	}

	public void setPageListDataHandler(PagedListDataHandler handler) {
		mPagedListDataHandler = handler;
	}

	public void setOnLoadFinishListener(OnLoadFinishListener listener) {
		mOnLoadFinishListener = listener;
	}

	public ListPageInfo<T> getListPageInfo() {
		return mListPageInfo;
	}

	/** Asks the handler for page 1. */
	public void refresh() {
		mListPageInfo.tryEnterLock();
		mLoadingRefresh = true;
		mPagedListDataHandler.loadData(mListPageInfo.getNumPerPage(), 1, true);
	}

	/** Asks the handler for the next page; false when there is none or a load is running. */
	public boolean loadMore() {
		if (!mListPageInfo.prepareForNextPage()) {
			return false;
		}
		mLoadingRefresh = false;
		mPagedListDataHandler.loadData(mListPageInfo.getNumPerPage(), mListPageInfo.getCurrentPage(), false);
		return true;
	}

	/** A page arrived: total is the number of items of the whole query. */
	public void addRequestResult(List<T> list, long total, boolean isRefresh) {
		int loaded = (isRefresh ? 0 : mListPageInfo.getListLength()) + (list == null ? 0 : list.size());
		mListPageInfo.updateListInfo(list, isRefresh ? 1 : mListPageInfo.getCurrentPage(), loaded < total);
	}

	public void loadFail() {
		mListPageInfo.loadFail();
	}

	public boolean isEmpty() {
		return mListPageInfo.isEmpty();
	}

	public boolean hasMore() {
		return mListPageInfo.hasMore();
	}

	/** A page object with getList() and getTotal() arrived for the last request. */
	@SuppressWarnings("unchecked")
	public void onLoadSuccess(Object pageRes, List<?> dataList) {
		try {
			if (pageRes == null) {
				throw new IllegalStateException("no page");
			}
			Method getList = pageRes.getClass().getMethod("getList");
			Method getTotal = pageRes.getClass().getMethod("getTotal");
			getList.setAccessible(true);
			getTotal.setAccessible(true);
			Object total = getTotal.invoke(pageRes);
			addRequestResult((List<T>) getList.invoke(pageRes), total == null ? 0 : ((Number) total).longValue(), mLoadingRefresh);
		} catch (Exception e) {
			mListPageInfo.loadFail();
		}
		notifyLoadFinish();
	}

	public void onLoadFailure(String errorCode, String errorMsg) {
		mListPageInfo.loadFail();
		notifyLoadFinish();
	}

	private void notifyLoadFinish() {
		if (mOnLoadFinishListener != null) {
			mOnLoadFinishListener.onLoadFinish(isEmpty(), hasMore());
		}
	}
}
