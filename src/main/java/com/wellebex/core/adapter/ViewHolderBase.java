package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;

/** Makes one row view and shows an item in it. */
public abstract class ViewHolderBase<T> {
	public abstract View createView(LayoutInflater layoutInflater);

	public abstract void showData(int position, T itemData, View convertView);
}
