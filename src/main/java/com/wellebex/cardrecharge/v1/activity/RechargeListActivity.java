/*
 * Shows a patient card's recharge records in a list. initLayout registers for user status changes,
 * reads the patient id and card id from the launching intent, and then either requests the records
 * or closes the screen. The request callback switches the screen to its empty, success or failure
 * view. On success it builds a new adapter, and on failure it attaches a retry click that runs the
 * same request again. Logging out closes the screen, and onDestroy removes the registration.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.cardrecharge.v1.viewholder.RechargeListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.recharge.RechargeListRes;
import com.wellebex.netbus.v1.response.recharge.RechargePageListRes;

import java.util.List;

public class RechargeListActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private ListView myRecLvList;
    @InjectView
    private Toolbar wellebexToolBar;

    // 患者id
    private long patId;
    // 患者卡信息id
    private long pcId;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_recharge_history_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        // This registration is paired with unRegister in onDestroy, and it lets onUserLogout close
        // the screen.
        WellebexUserManager.getInstance().register(this);

        this.initWholeView(R.id.myRecLvList, R.string.wellebex_cardtreatment_nopayHislist, false);

        // getInitData must fill patId and pcId before loadRechargeList sends them. A missing or
        // zero card id closes the screen without any request.
        if (getInitData()) {
            loadRechargeList();
        } else {
            this.finish();
        }
    }

    /**
     * @return 是否有pcId，有pcId才能加载数据
     */
    private boolean getInitData() {
        Intent data = getIntent();
        if (null != data) {
            // A missing extra reads as 0. A zero patId still passes, because only pcId is checked.
            this.patId = data.getLongExtra("patientId", 0);
            this.pcId = data.getLongExtra("patientCardId", 0);
            if (0 != pcId) {// 有pcid才能加载数据
                return true;
            }
        }
        return false;
    }

    /**
     * This is package-private rather than private so that the static RetryClickListener can call
     * it through its activity reference.
     */
    final void loadRechargeList() {
        this.startProgress();

        // Only pageRes and its list are used here. The resList and raw result arguments are
        // ignored.
        RechargeRequestManager.getRecListRes(this, patId, pcId, new IHttpRequestListener<RechargePageListRes>() {
            @Override
            public void onSuccess(RechargePageListRes pageRes, List<RechargePageListRes> resList, String result) {
                endProgress();
                // Either a null page or a null or empty list shows the empty view, and no adapter
                // is built.
                if (pageRes == null || Handler_Verify.isListTNull(pageRes.getList())) {
                    RechargeListActivity.this.setViewByStatus(EMPTY_VIEW);
                } else {
                    RechargeListActivity.this.setViewByStatus(SUCCESS_VIEW);
                    doSucccessEvent(pageRes.getList());
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // Each failure attaches a new retry listener to the returned failure view.
                RechargeListActivity.this.setViewByStatus(FAIL_VIEW)
                        .setOnClickListener(new RetryClickListener(RechargeListActivity.this));
            }
        });
    }

    private void doSucccessEvent(final List<RechargeListRes> rechargeList) {

        // Each successful load creates a new adapter and sets it on the list, replacing the
        // adapter from any earlier load.
        ListViewDataAdapter<RechargeListRes> mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<RechargeListRes>() {

            @Override
            public ViewHolderBase<RechargeListRes> createViewHolder(int position) {

                // Every row gets the same holder type, whatever its position.
                return new RechargeListViewHolder();
            }
        });
        mAdapter.refreshDataList(rechargeList);
        myRecLvList.setAdapter(mAdapter);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    // 加载失败后点击重新加载充值记录
    static class RetryClickListener extends OnClickEffectiveListener {
        /**
         * The listener keeps a direct reference to the activity so that a click can start the load
         * again.
         */
        final RechargeListActivity activity;

        RetryClickListener(RechargeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClickEffective(View v) {
            // The retry runs the whole load again, including the progress display and the view
            // switching.
            this.activity.loadRechargeList();
        }
    }
}
