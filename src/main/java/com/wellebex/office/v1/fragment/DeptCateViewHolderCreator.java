/*
 * Chooses the view holder for each clinic row from the current layout. DeptCateChlidListViewHolder
 * is used when the category column is visible, and DeptListViewHolder otherwise.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.office.v1.viewholder.DeptCateChlidListViewHolder;
import com.wellebex.office.v1.viewholder.DeptListViewHolder;

/**
 * 二级科室列表创建对应的ViewHolder
 */
class DeptCateViewHolderCreator implements ViewHolderCreator<HosClinicListRes> {

    final DeptCateListFragment fragment;

    DeptCateViewHolderCreator(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<HosClinicListRes> createViewHolder(int position) {
        // The column's visibility is set in doSuccessEvent from the category count. For example,
        // one category hides the column, so rows get DeptListViewHolder.
        if (fragment.offParentContainer.isShown()) {
            return new DeptCateChlidListViewHolder();
        } else {
            return new DeptListViewHolder();
        }
    }
}
