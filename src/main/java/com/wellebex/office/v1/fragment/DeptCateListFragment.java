package com.wellebex.office.v1.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;
import com.wellebex.office.v1.listener.IDeptListListener;

import java.util.List;

/**
 * Lists first-level department categories in offParentLv and the clinics of the selected category
 * in offChildLv. Each category's clinic list is cached after it loads.
 */
public class DeptCateListFragment extends WellebexBaseFragment {

    @InjectView
    View offParentContainer;
    @InjectView
    private ListView offParentLv;
    @InjectView
    private RefreshListView offChildLv;
    @InjectView
    private TextView offParentListItem;

    private View childEmptyView = null;
    /**
     * Keyed by parent list position. An entry is written only after a successful load, so a failed
     * load leaves no entry and selecting that category again triggers a new request.
     */
    private SparseArray<List<HosClinicListRes>> childListGroup = new SparseArray<List<HosClinicListRes>>();

    /**
     * onRefresh reads parentOffList.get with this index, so it must stay within the parent list's
     * size.
     */
    private int currentParentPosition = 0;
    private List<HosOffCategoryRes> parentOffList;

    /**
     * Both 0 and -1 mean no hospital area; the clinic request then passes null.
     */
    private long hosAreaId = 0;//院区id
    ListViewDataAdapter<HosClinicListRes> childAdapter;

    IDeptListListener deptListListener;

    static {
        fixHelper.fixfunc(new int[]{617, 618, 619, 620, 621, 622, 623, 624, 625});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    private native boolean getInitData();

    private native void initViewData();

    private native void initParentListView();

    final native void loadParentListData();

    final native void doSuccessEvent(List<HosOffCategoryRes> offCategoryList);

    final native void doFailEvent();

    private native void initChildListView();

    AdapterView.OnItemClickListener parentListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking the already selected category does nothing, so it does not reload.
            if (currentParentPosition != position) {
                ((OffCateParentListViewAdapter) parent.getAdapter())
                        .setSelectedPosition(position);
                currentParentPosition = position;
                // Cleared first so the previous category's clinics never stay visible under the
                // new one.
                childAdapter.clearList();
                if (childListGroup.get(position) != null) {
                    childAdapter.refreshDataList(childListGroup.get(position));
                } else {
                    offChildLv.startRefreshing();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onChildListRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The empty view is hidden while loading so it does not show before data
                    // arrives. Both callbacks show it again.
                    if (childEmptyView != null) {
                        childEmptyView.setVisibility(View.INVISIBLE);
                    }
                    // Category clicks are off while a clinic request is running, so
                    // currentParentPosition cannot change before the result is stored under it.
                    // Both callbacks restore the listener.
                    offParentLv.setOnItemClickListener(null);
                    HosRequestManager.getOffClinicListRes(mParent, null,
                            hosAreaId != 0 && hosAreaId != -1 ? hosAreaId : null,
                            parentOffList.get(currentParentPosition).getCateValue(), new IHttpRequestListener<HosClinicListRes>() {
                                @Override
                                public void onSuccess(HosClinicListRes hosClinicListRes, List<HosClinicListRes> datalist, String otherStr) {
                                    childAdapter.refreshDataList(datalist);
                                    // Stored under the position that was current when the request
                                    // started; the disabled category clicks keep it unchanged.
                                    childListGroup.put(currentParentPosition, datalist);
                                    offChildLv.stopRefreshing();
                                    if (childEmptyView != null) {
                                        childEmptyView.setVisibility(View.VISIBLE);
                                    }
                                    offParentLv.setOnItemClickListener(parentListItemClickListener);
                                }

                                @Override
                                public void onFail(String status, String errMsg) {
                                    offChildLv.stopRefreshing();
                                    if (childEmptyView != null) {
                                        childEmptyView.setVisibility(View.VISIBLE);
                                    }
                                    offParentLv.setOnItemClickListener(parentListItemClickListener);
                                }
                            });
                }
            };


    AbsListView.OnScrollListener parentListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //ignore
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 若发生异常，不应该影响后续列表显示，故需捕获异常
            try {
                // Pinned header: once the first visible row is at or past the selected category,
                // its name is shown in offParentListItem. Otherwise the header is hidden.
                if (firstVisibleItem >= currentParentPosition) {
                    if (!offParentListItem.isShown()) {
                        String parentOfficeName = ((OffCateParentListViewAdapter) offParentLv.getAdapter())
                                .getSelectedOffName();// 置空后会在此处产生nullPointException
                        offParentListItem.setText(parentOfficeName);
                        offParentListItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offParentListItem.isShown()) {
                        offParentListItem.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                if (offParentListItem.isShown()) {
                    offParentListItem.setVisibility(View.GONE);
                }
            }
        }
    };
}
