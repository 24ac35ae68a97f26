/*
 * Pops up a list of BodyRegionsRes rows that is a quarter of the screen wide. A caller sets a
 * listener, fills rows with updateDatas, then calls showAtLocation with a click point. Tapping a
 * row closes the popup and forwards the click. updateDatas also sizes the list to fit its rows,
 * capped at half the screen height.
 */
package com.wellebex.iguide.v1.dialog;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

import java.util.List;

/**
 * @Description 部位选择popup window 
 * 
 */
public class BodyPartPopupWindow extends PopupWindow {

	private ListView bodyPartListView;

	private AdapterView.OnItemClickListener bodyItemOnClickListener;

	private ListViewDataAdapter<BodyRegionsRes> bodyListAdapter;

	public BodyPartPopupWindow(Context context) {
		super(context);

		// 弹出框包裹的布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.wellebex_popup_bodypart_list_v1, null);

		// 部位列表
		bodyPartListView = (ListView) contentView.findViewById(R.id.bodyPartListView);
		// 列表宽度为屏幕宽度的四分之一
		LayoutParams params = bodyPartListView.getLayoutParams();
		// A quarter of the screen width, e.g. 270 px on a 1080 px screen; showAtLocation shifts by
		// the same quarter.
		params.width = PixValue.m.widthPixels / 4;

		bodyPartListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses first, then forwards; with no listener set, a tap only closes the
				// popup.
				dismiss();
				if (bodyItemOnClickListener != null) {
					bodyItemOnClickListener.onItemClick(parent, view, position, id);
				}
			}
		});

		this.setContentView(contentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.WellebexStylePopupWindow);
		ColorDrawable dw = new ColorDrawable();
		// An empty ColorDrawable background goes with focusable and outside-touchable so taps
		// outside can close the window.
		this.setBackgroundDrawable(dw);
	}

	public void updateDatas(List<BodyRegionsRes> bodyInfos) {
		// A null list view or a list that Handler_Verify.isListTNull rejects leaves the current
		// rows unchanged.
		if (null != bodyPartListView && !Handler_Verify.isListTNull(bodyInfos)) {
			if (null == bodyListAdapter) {
				bodyListAdapter = new ListViewDataAdapter<BodyRegionsRes>();
				bodyListAdapter.setViewHolderCreator(new ViewHolderCreator<BodyRegionsRes>() {
					@Override
					public ViewHolderBase<BodyRegionsRes> createViewHolder(int position) {
						return new BodyPartViewHolder(position);
					}
				});
			}
			if (null == bodyPartListView.getAdapter()) {
				bodyPartListView.setAdapter(bodyListAdapter);
			}
			bodyListAdapter.refreshDataList(bodyInfos);
			// Must follow refreshDataList so the height uses the new row count.
			resetListViewHeight(bodyPartListView);
		}
	}

	public void setBodyItemOnClickListener(OnItemClickListener itemClickListener) {
		this.bodyItemOnClickListener = itemClickListener;
	}

	private void resetListViewHeight(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null || myListAdapter.getCount() == 0) {
			return;
		}
		// 计算子项View 的宽高
		View listItem = myListAdapter.getView(0, null, myListView);
		// Only the first row is measured, with unspecified specs, so every row is taken to share
		// its height.
		listItem.measure(0, 0);

		int itemHeight = listItem.getMeasuredHeight();
		int divideHeight = myListView.getDividerHeight();

		int totalHeight = 0;
		for (int i = 0; i < myListAdapter.getCount(); i++) {
			totalHeight += itemHeight + divideHeight;
		}
		// n rows have n-1 dividers: 5 rows of 80 px with 2 px dividers give 5×82−2=408 px, before
		// the half-screen cap.
		totalHeight -= divideHeight;
		if (totalHeight > PixValue.m.heightPixels / 2) {
			totalHeight = PixValue.m.heightPixels / 2;
		}
		LayoutParams params = myListView.getLayoutParams();
		params.height = totalHeight;
	}

	public void showAtLocation(View parent, PointF clickPointF) {
		// A left-half click shifts x left by a quarter width so the list ends at the click: x 300
		// on a 1080 px screen gives 30. A right-half click starts the list at the click.
		if (clickPointF.x < PixValue.m.widthPixels / 2) {
			this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, (int) clickPointF.x - PixValue.m.widthPixels / 4, (int) clickPointF.y + (PixValue.height() - parent.getMeasuredHeight()));
		} else {
			this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, (int) clickPointF.x, (int) clickPointF.y + (PixValue.height() - parent.getMeasuredHeight()));
		}
	}
}
