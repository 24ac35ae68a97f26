/*
 * Routes the category-list response to the fragment. A non-empty list goes to doSuccessEvent, an
 * empty result ends the progress and shows the empty view, and any failure goes to doFailEvent.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.List;

/**
 * 获取一级科室
 */
class DeptCateParentListListener implements IHttpRequestListener<HosOffCategoryRes> {
    final DeptCateListFragment fragment;

    DeptCateParentListListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> datalist, String otherStr) {
        // When isListTNull reports the list as absent, the empty view replaces the two columns. In
        // that case no clinic request is made.
        if (!Handler_Verify.isListTNull(datalist)) {
            fragment.doSuccessEvent(datalist);
        } else {
            fragment.endProgress();
            fragment.setViewByStatus(DeptCateListFragment.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String status, String errMsg) {
        fragment.doFailEvent();
    }
}
