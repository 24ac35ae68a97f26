package com.wellebex.cardrecharge.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

// 加载失败后点击重新加载充值记录
class RechargeListActivity$1$1 extends OnClickEffectiveListener {
    final RechargeListActivity activity;

    RechargeListActivity$1$1(RechargeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Retries with the same patId and pcId that the activity already holds.
     */
    @Override
    public void onClickEffective(View v) {
        this.activity.loadRechargeList();
    }
}
