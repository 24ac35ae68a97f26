/*
 * List adapter for the category column: each row is one TextView showing a category name, and the
 * row at selectedPosition is marked activated so its layout can draw it highlighted.
 */
package com.wellebex.office.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.List;

/**
 * Department categories; the selected one is drawn highlighted.
 */
public class OffCateParentListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<HosOffCategoryRes> list;
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int selectedPosition = 0;

    public OffCateParentListViewAdapter(Context context, List<HosOffCategoryRes> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws all rows, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    /**
     * Reads list.get(selectedPosition), so it throws on a null or empty list or when the position
     * was set past the end.
     */
    public String getSelectedOffName() {
        return list.get(selectedPosition).getCateName();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wellebex_item_off_cate_parent_v1, parent, false);
        }
        // Casts the whole row to TextView, so the item layout's root must be a TextView.
        TextView tv = (TextView) convertView;
        tv.setText(list.get(position).getCateName());
        // Set on every bind, because a recycled convertView may still carry the activated state of
        // another row.
        tv.setActivated(position == selectedPosition);
        return convertView;
    }
}
