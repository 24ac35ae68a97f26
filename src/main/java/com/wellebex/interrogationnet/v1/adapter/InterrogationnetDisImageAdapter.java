/*
 * Feeds a grid of chosen local pictures followed by an add cell. getCount adds one position while
 * fewer than max paths exist, getItem returns null for it, and getView shows the file through the
 * image loader or shows the add drawable. Each cell's tag holds its path, or null for the add
 * cell.
 */
package com.wellebex.interrogationnet.v1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.core.util.Handler_System;

import java.util.List;

/**
 * 病情图片: the pictures in list order, each tagged with its path, then an untagged "add" cell
 * while fewer than max are chosen.
 */
public class InterrogationnetDisImageAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> paths;
	private final int max;

	public InterrogationnetDisImageAdapter(Context context, List<String> paths, int max) {
		this.context = context;
		this.paths = paths;
		this.max = max;
	}

	@Override
	public int getCount() {
		// With max 9, three paths give 4 cells; nine paths give 9 cells and the add cell is gone.
		return paths.size() < max ? paths.size() + 1 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// Cells are 72 dip square, converted once when the view is first created.
			int size = Handler_System.dip2px(72);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Cancels a pending load on a recycled view, so an image for its old position does not
		// land on it later.
		ImageLoader.getInstance().cancelDisplayTask(view);
		if (position < paths.size()) {
			view.setTag(paths.get(position));
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), view);
		} else {
			view.setTag(null);
			view.setImageResource(R.drawable.wellebex_interrogationnet_add_image);
		}
		return view;
	}
}
