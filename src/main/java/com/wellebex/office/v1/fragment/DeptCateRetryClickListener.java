/*
 * Retries a failed category load. The click, delivered as onClickEffective, calls
 * loadParentListData again, which restarts the progress indicator and reissues the request.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 加载失败的点击重试工作
 */

class DeptCateRetryClickListener extends OnClickEffectiveListener {
    final DeptCateListFragment fragment;

    DeptCateRetryClickListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickEffective(View v) {
        fragment.loadParentListData();
    }


}
