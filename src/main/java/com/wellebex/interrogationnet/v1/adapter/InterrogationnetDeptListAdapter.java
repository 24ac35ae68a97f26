/*
 * Lists departments as text rows and marks one. setPosition records the chosen index, and getView
 * gives that row the primary colour and every other row the second colour. The adapter reads from
 * the list passed to its constructor.
 */
package com.wellebex.interrogationnet.v1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

import java.util.List;

/**
 * 科室列表: one row per department; the chosen one is highlighted.
 */
public class InterrogationnetDeptListAdapter extends BaseAdapter {
	private final List<HosOffListRes> sects;
	/**
	 * Starts at 0, so the first department is marked until setPosition is called.
	 */
	private int position;

	public InterrogationnetDeptListAdapter(List<HosOffListRes> sects) {
		this.sects = sects;
	}

	/** The chosen row. */
	public void setPosition(int position) {
		// Only records the index; rows change colour when the list view next redraws them, for
		// example after notifyDataSetChanged.
		this.position = position;
	}

	@Override
	public int getCount() {
		return sects.size();
	}

	@Override
	public HosOffListRes getItem(int position) {
		return sects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and its text and colour are both reset below, so
		// nothing from its last item stays.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.wellebex_item_interrogationnet_dept_v1, parent, false));
		view.setText(getItem(position).getSectName());
		view.setTextColor(parent.getResources().getColor(position == this.position
				? R.color.wellebex_app_color_primary : R.color.wellebex_app_color_87_black));
		return view;
	}
}
