/*
 * Holds items in a list and draws each row through a ViewHolderBase made by the ViewHolderCreator,
 * which must be set before the list first asks for a view. Every method reaches the items through
 * getDataList, so a subclass that overrides it, as PagedListViewDataAdapter does, changes where
 * all of them read and write.
 */
package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows are made by ViewHolderBase objects kept in the row views' tags. */
public class ListViewDataAdapter<T> extends BaseAdapter {
	protected ViewHolderCreator<T> mViewHolderCreator;
	protected List<T> mItemDataList = new ArrayList<T>();

	public ListViewDataAdapter() {
	}

	public ListViewDataAdapter(ViewHolderCreator<T> viewHolderCreator) {
		mViewHolderCreator = viewHolderCreator;
	}

	public void setViewHolderCreator(ViewHolderCreator<T> viewHolderCreator) {
		mViewHolderCreator = viewHolderCreator;
	}

	/** The live list behind the adapter. */
	public List<T> getDataList() {
		return mItemDataList;
	}

	/** Replaces the items. */
	public void refreshDataList(List<T> list) {
		// A null list just empties the adapter.
		getDataList().clear();
		if (list != null) {
			getDataList().addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setData(List<T> list) {
		refreshDataList(list);
	}

	/** Appends the items. */
	public void addDataList(List<T> list) {
		if (list != null) {
			getDataList().addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearList() {
		getDataList().clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getDataList().size();
	}

	@Override
	public T getItem(int position) {
		// A position out of range gives null instead of throwing.
		return position >= 0 && position < getCount() ? getDataList().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBase<T> holder;
		// A new holder and view are made when there is no recycled view or its tag is not a
		// holder; otherwise the recycled view's holder is reused and only showData runs.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolderBase)) {
			holder = mViewHolderCreator.createViewHolder(position);
			convertView = holder.createView(LayoutInflater.from(parent.getContext()));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderBase<T>) convertView.getTag();
		}
		holder.showData(position, getItem(position), convertView);
		return convertView;
	}
}
