/*
 * Forwards a tap on a clinic row to the fragment's department listener. It passes the adapter item
 * at the tapped position and ignores rows whose item is null.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 二级科室列表点击事件
 */
class DeptCateItemClickListener implements AdapterView.OnItemClickListener {

    final DeptCateListFragment fragment;

    DeptCateItemClickListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.childAdapter.getItem(position) != null) {
            fragment.deptListListener.onSelectDeptInfo(fragment.childAdapter.getItem(position));
        }
    }
}
