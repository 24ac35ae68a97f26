package com.wellebex.core.adapter;

import java.util.ArrayList;
import java.util.List;

/** A ListViewDataAdapter that shows the items of a ListPageInfo. */
public class PagedListViewDataAdapter<T> extends ListViewDataAdapter<T> {
	private ListPageInfo<T> mListPageInfo;

	public PagedListViewDataAdapter() {
	}

	public void setListPageInfo(ListPageInfo<T> listPageInfo) {
		mListPageInfo = listPageInfo;
	}

	@Override
	public List<T> getDataList() {
		if (mListPageInfo == null) {
			return new ArrayList<T>();
		}
		return mListPageInfo.getDataList();
	}

	/** Back to the first page with no items, and redraws. */
	public void clearListWithNotify() {
		if (mListPageInfo != null) {
			mListPageInfo.goToFirst();
		}
		notifyDataSetChanged();
	}
}
