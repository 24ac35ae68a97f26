/*
 * Keeps the items of one paged list and its page cursor. A load is claimed with prepareForNextPage
 * or tryEnterLock, which set a busy flag. The page named by getCurrentPage is then fetched and
 * reported to updateListInfo, or to loadFail on error, and both clear the flag. Page numbers start
 * at 1. goToFirst resets the cursor and empties the items without touching the busy flag or
 * hasMore.
 */
package com.wellebex.core.adapter;

import java.util.ArrayList;
import java.util.List;

/** list分页信息存储对象 */
public class ListPageInfo<T> {
	private static final int FIRST_PAGE = 1;
	private static final int NUM_PER_PAGE = 7;
	
	private List<T> mDataList; // 全部的数据
	
	/** 每次分页的个数，也是分页阀值, 默认是7 */
	private int mNumPerPage = NUM_PER_PAGE;
	/** 分页起始值，从1开始，累计加1 */
	private int mPageOff = FIRST_PAGE;
	/** Holds the page offset from before the last update. */
	private int mPageOffBk = FIRST_PAGE;
	
	/** 是否还有下一页 */
	private boolean mHasMore = false;
	
	// mIsBusy用于标记当前是否正在加载数据，是为了将列表操作串行化，防止处理时造成异常
	private boolean mIsBusy = false;
	
	public ListPageInfo(int numPerPage) {
		mNumPerPage = numPerPage;
		mDataList = new ArrayList<T>();
	}
	
	public boolean tryEnterLock() {
		if (mIsBusy)
			return false;
		
		mIsBusy = true;
		return true;
	}
	
	/** 更新列表状态 */
	public void updateListInfo(List<T> lst, int pageOff, boolean hasMore) {
		// Page 1 or below replaces the items and any later page is appended, so reporting pageOff
		// 3 adds to what pages 1 and 2 left.
		if (pageOff <= FIRST_PAGE)
			updateData(lst);
		else
			appendData(lst);
		
		
		mPageOffBk = mPageOff;
		// The cursor moves to the page after the one just reported: reporting page 2 makes
		// getCurrentPage return 3.
		mPageOff = pageOff + 1;
		mHasMore = hasMore;
		
		// 置为非 busy
		mIsBusy = false;
	}
	
	public void goToFirst() {
		mPageOff = FIRST_PAGE;
		mDataList.clear();
	}
	
	/** 加载下一次的内容更新数据 */
	public boolean prepareForNextPage() {
		// hasMore starts false, so this refuses until updateListInfo has reported that more pages
		// exist.
		if (! mHasMore)
			return false;
		
		return tryEnterLock();
	}
	
	/** 加载失败后, 更新分页信息数据: mPageOff still names the page that failed, so it is asked again next time. */
	public void loadFail() {
		mIsBusy = false;
	}
	
	private void updateData(List<T> lst) {
		if (lst == null || lst.size() <= 0) {
			mDataList.clear();
			return;
		}
		
		// Skips the copy when handed the list returned by getDataList, since clearing that list
		// first would also empty the source.
		if (lst != mDataList) {
			mDataList.clear();
			mDataList.addAll(lst);
		}
	}
	
	private void appendData(List<T> list) {
		// Unlike updateData, this expects a non-null list.
		mDataList.addAll(list);
	}
	
	public int getNumPerPage() {
		return mNumPerPage;
	}
	
	public int getListLength() {
		if (mDataList == null)
			mDataList = new ArrayList<T>();
		
		return mDataList.size();
	}
	
	public int getCurrentPage() {
		return mPageOff;
	}
	
	public boolean hasMore() {
		return mHasMore;
	}
	
	public T getItem(int pos) {
		if (mDataList == null) {
			return null;
		}
		
		if ((pos < 0) || (pos >= mDataList.size())) {
			return null;
		}
		
		return mDataList.get(pos);
	}
	
	public T firstItem() {
		return getItem(0);
	}
	
	public T lastItem() {
		// On an empty list this asks for index -1, which getItem answers with null.
		return getItem(getListLength() - 1);
	}
	
	public List<T> getDataList() {
		return mDataList;
	}
	
	public boolean isEmpty() {
		return getListLength() <= 0;
	}
}
