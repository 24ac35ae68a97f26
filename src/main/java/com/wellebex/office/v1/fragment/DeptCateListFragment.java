/*
 * Shows a two-column department picker: a list of top-level categories for a hospital area and,
 * beside it, the clinics of the selected category. Categories are requested once, and the result
 * comes back through DeptCateParentListListener into doSuccessEvent or doFailEvent. Each
 * category's clinics load through a pull-to-refresh and are cached by category position, so going
 * back to a category reuses its list. While a clinic request runs, category clicks are detached so
 * the selected position cannot change before the reply is stored.
 */
package com.wellebex.office.v1.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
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
     * Maps a category position to its loaded clinics. It is cleared on every category reload,
     * because positions then point into a new list.
     */
    private SparseArray<List<HosClinicListRes>> childListGroup = new SparseArray<List<HosClinicListRes>>();

    /**
     * Index into parentOffList of the selected category. It drives both the clinic request and the
     * cache key.
     */
    private int currentParentPosition = 0;
    private List<HosOffCategoryRes> parentOffList;

    /**
     * Both 0 and -1 mean "no area". In those cases requests pass null instead of an id.
     */
    private long hosAreaId = 0;//院区id
    /**
     * Package-private so the helper listeners and the holder creator in this package can reach it.
     */
    ListViewDataAdapter<HosClinicListRes> childAdapter;

    IDeptListListener deptListListener;

    static {
        fixHelper.fixfunc(new int[]{617, 618, 619, 620, 621, 622, 623, 624, 625});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_dept_cate_list_v1;
    }

    @Override
    protected void initLayout() {
        initWholeView();
        // getInitData always returns true, so the lists are always set up and loaded.
        if (getInitData()) {
            initViewData();
        }
    }

    /**
     * Reads the "hosAreaId" argument; the host activity takes the clinic clicks.
     */
    private boolean getInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hosAreaId = bundle.getLong("hosAreaId", 0);
        }
        // Clinic selections reach the host only if it implements IDeptListListener.
        if (mParent instanceof IDeptListListener) {
            deptListListener = (IDeptListListener) mParent;
        }
        return true;
    }

    private void initViewData() {
        // Adapters and listeners are set before the load starts, because doSuccessEvent uses
        // childAdapter and the clinic list's refresh listener.
        initParentListView();
        initChildListView();
        loadParentListData();
    }

    private void initParentListView() {
        offParentLv.setOnItemClickListener(parentListItemClickListener);
        offParentLv.setOnScrollListener(parentListScrollListener);
    }

    final void loadParentListData() {
        startProgress();
        // For example, an area id of 5 is sent as 5, while 0 or -1 is sent as null.
        HosRequestManager.getOffCategoryListRes(mParent, hosAreaId != 0 && hosAreaId != -1 ? hosAreaId : null,
                new DeptCateParentListListener(this));
    }

    /**
     * Shows the categories with the first one selected, and loads its clinics. A single category
     * needs no category column.
     */
    final void doSuccessEvent(List<HosOffCategoryRes> offCategoryList) {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        parentOffList = offCategoryList;
        // Cached clinics and the selection are reset because the positions now refer to the new
        // category list.
        childListGroup.clear();
        currentParentPosition = 0;
        OffCateParentListViewAdapter parentAdapter = new OffCateParentListViewAdapter(mParent, parentOffList);
        parentAdapter.setSelectedPosition(currentParentPosition);
        offParentLv.setAdapter(parentAdapter);
        // The category column is shown only when there are two or more categories; with a single
        // category it is hidden.
        offParentContainer.setVisibility(parentOffList.size() > 1 ? View.VISIBLE : View.GONE);
        childAdapter.clearList();
        // Starts a refresh on the clinic list; its refresh listener requests the clinics for
        // position 0.
        offChildLv.startRefreshing();
    }

    final void doFailEvent() {
        endProgress();
        // setViewByStatus returns the failure view, and tapping it reloads the categories.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new DeptCateRetryClickListener(this));
    }

    private void initChildListView() {
        // The holder creator chooses the row type from whether the category column is visible.
        childAdapter = new ListViewDataAdapter<HosClinicListRes>(new DeptCateViewHolderCreator(this));
        offChildLv.setAdapter(childAdapter);
        offChildLv.setOnRefreshListener(onChildListRefreshListener);
        offChildLv.setOnItemClickListener(new DeptCateItemClickListener(this));
    }

    AdapterView.OnItemClickListener parentListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the category that is already selected does nothing.
            if (currentParentPosition != position) {
                ((OffCateParentListViewAdapter) parent.getAdapter())
                        .setSelectedPosition(position);
                currentParentPosition = position;
                childAdapter.clearList();
                // Uses the cached clinics for this position if present; otherwise it refreshes,
                // which loads and caches them.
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
                    if (childEmptyView != null) {
                        childEmptyView.setVisibility(View.INVISIBLE);
                    }
                    // Detaches category clicks for the duration of the request, so
                    // currentParentPosition still names the category whose clinics are arriving.
                    offParentLv.setOnItemClickListener(null);
                    HosRequestManager.getOffClinicListRes(mParent, null,
                            hosAreaId != 0 && hosAreaId != -1 ? hosAreaId : null,
                            parentOffList.get(currentParentPosition).getCateValue(), new IHttpRequestListener<HosClinicListRes>() {
                                @Override
                                public void onSuccess(HosClinicListRes hosClinicListRes, List<HosClinicListRes> datalist, String otherStr) {
                                    childAdapter.refreshDataList(datalist);
                                    // Caches under currentParentPosition, which is the position
                                    // that was requested because clicks were detached.
                                    childListGroup.put(currentParentPosition, datalist);
                                    offChildLv.stopRefreshing();
                                    if (childEmptyView != null) {
                                        childEmptyView.setVisibility(View.VISIBLE);
                                    }
                                    // Clicks are reattached on success here and on failure below;
                                    // without that, the category list would stay unclickable.
                                    offParentLv.setOnItemClickListener(parentListItemClickListener);
                                }

                                @Override
                                public void onFail(String status, String errMsg) {
                                    // Nothing is cached on failure, so selecting this category
                                    // again triggers another request.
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
                // The pinned header shows once the selected row is at or above the top of the
                // list. For example, with selection 3, a first visible item of 4 shows the header
                // and a first visible item of 1 hides it.
                if (firstVisibleItem >= currentParentPosition) {
                    if (!offParentListItem.isShown()) {
                        // The header text comes from the parent adapter's selected item, not from
                        // parentOffList.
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
                // On any error the header is hidden rather than left showing a stale name.
                if (offParentListItem.isShown()) {
                    offParentListItem.setVisibility(View.GONE);
                }
            }
        }
    };
}
