/*
 * Lists a patient's reservable check projects, grouped by merge flag, and opens the scheduling
 * list for a tapped group. initLayout registers with the user manager and EventBus, inflates the
 * toolbar menu, and creates the adapter only when a non-zero patId is present. Loading happens in
 * onResume and is gated by shouldRefresh, which starts true and is set again by each
 * CheckSchedulingRefreshEvent. Each successful load regroups the results and refills the same
 * adapter. The ids are written into the saved instance state and read back in initBundle, logout
 * closes the screen, and onDestroy removes both registrations.
 */
package com.wellebex.checkreservation.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.CheckReservationActionContants;
import com.wellebex.checkreservation.v1.entity.event.CheckSchedulingRefreshEvent;
import com.wellebex.checkreservation.v1.entity.local.CheckReservationListItem;
import com.wellebex.checkreservation.v1.viewholder.CheckReservationListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.CheckReservationRequestManager;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationProjectListRes;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CheckReservationListActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private ListView reservationLvList;
    @InjectView
    private Toolbar wellebexToolBar;

    //患者id、患者卡信息id
    private long patId, pcId;

    /**
     * 是否需要刷新数据：首次进入页面时为true；收到检查排班刷新事件时设为true，在onResume时刷新
     */
    private boolean shouldRefresh = true;

    /**
     * The adapter is created once in initListView and refilled on every load. If it stays null, no
     * patId was given, and onResume never loads.
     */
    private ListViewDataAdapter<CheckReservationListItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reservation_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        WellebexUserManager.getInstance().register(this);

        // This registration is needed for onEventMainThread to receive refresh events, and it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        initWholeView(R.id.reservationLvList, R.string.wellebex_reservation_nodata_hint, false);

        initMenuBtnListener();

        // Without a patId the adapter is never created, so the empty view stays and no request is
        // ever sent.
        if (getIntentData()) {
            initListView();
        } else {
            setViewByStatus(EMPTY_VIEW);
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before loading, so a later resume with no new refresh event does not
        // reload. The first resume loads because the flag starts true, unless no patId came (no list).
        if (shouldRefresh && mAdapter != null) {
            shouldRefresh = false;
            loadReservationList();
        }
        super.onResume();
    }

    private boolean getIntentData() {
        Intent data = this.getIntent();
        if (null != data) {
            this.patId = data.getLongExtra("patId", 0);
            // A missing extra reads as 0. A zero pcId is allowed and is later sent as null.
            this.pcId = data.getLongExtra("pcId", 0);
        }
        // With no intent, patId keeps its current field value, which may have been set by
        // initBundle.
        if (0 == patId) {
            return false;
        }
        return true;
    }

    private void initMenuBtnListener() {
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_reservation_histroy);
        // Every item click returns false, so no menu item is reported as handled here.
        wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
    }

    private void initListView() {
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<CheckReservationListItem>() {

            @Override
            public ViewHolderBase<CheckReservationListItem> createViewHolder(int position) {
                return new CheckReservationListViewHolder();
            }
        });
        reservationLvList.setAdapter(mAdapter);

        reservationLvList.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose item is a CheckReservationListItem open the scheduling list.
                if (parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof CheckReservationListItem) {
                    // 跳转到检查排班列表页，传入所选的检查项目
                    CheckReservationListItem checkData = (CheckReservationListItem) parent.getItemAtPosition(position);
                    Intent goToSchedulingList = new Intent(CheckReservationActionContants.ACTION_CHECK_SCHEDULING_LIST_V1.val());
                    // The group's project list goes to the scheduling screen, together with both
                    // ids.
                    goToSchedulingList.putParcelableArrayListExtra("reservationProjectInfo", checkData.getItems());
                    goToSchedulingList.putExtra("patId", patId);
                    goToSchedulingList.putExtra("pcId", pcId);
                    // The action intent is limited to this app's own package, so it resolves only
                    // within the app.
                    goToSchedulingList.setPackage(getPackageName());
                    startActivity(goToSchedulingList);
                }
            }
        });
    }

    private void loadReservationList() {
        startProgress();

        // A pcId of 0 is sent as null, so the request carries no card id.
        CheckReservationRequestManager.getCheckReservationListRes(this, patId, pcId == 0 ? null : pcId, new IHttpRequestListener<CheckReservationProjectListRes>() {
            @Override
            public void onSuccess(CheckReservationProjectListRes checkProject, List<CheckReservationProjectListRes> resList, String result) {
                endProgress();

                // Emptiness is judged on the whole resList. The single checkProject argument is
                // not used.
                if (Handler_Verify.isListTNull(resList)) {
                    CheckReservationListActivity.this.setViewByStatus(EMPTY_VIEW);
                } else {
                    CheckReservationListActivity.this.setViewByStatus(SUCCESS_VIEW);
                    List<CheckReservationListItem> groups = new ArrayList<CheckReservationListItem>();

                    // 按mergeFlag合并检查项目，mergeFlag为空的单独成组
                    ArrayList<CheckReservationProjectListRes> valueByKey;
                    // Results are grouped in order of first appearance. For example, flags A,
                    // blank, A, B give three groups: A with the first and third items, a random
                    // key holding the second, and B holding the fourth.
                    for (CheckReservationProjectListRes checkReservationRes : resList) {
                        String key;
                        if (Handler_String.isBlank(checkReservationRes.getMergeFlag())) {
                            // A blank flag gets a fresh random key, so that item starts a group of
                            // its own.
                            key = UUID.randomUUID().toString();
                        } else {
                            key = checkReservationRes.getMergeFlag();
                        }
                        // When getValueByKey gives null, a new group is appended. Otherwise the
                        // item is added to the list it returned.
                        valueByKey = CheckReservationListItem.getValueByKey(groups, key);
                        if (null == valueByKey) {
                            valueByKey = new ArrayList<>();
                            valueByKey.add(checkReservationRes);
                            groups.add(new CheckReservationListItem(key, valueByKey));
                        } else {
                            valueByKey.add(checkReservationRes);
                        }
                    }
                    // The existing adapter is refilled with the new groups, replacing the rows
                    // from the previous load.
                    mAdapter.refreshDataList(groups);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                CheckReservationListActivity.this.endProgress();
                // shouldRefresh is already false at this point, so after a failure only this click
                // starts another load.
                CheckReservationListActivity.this.setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        loadReservationList();
                    }
                });
            }
        });
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // These keys match those written in onSaveInstanceState.
        patId = savedInstanceState.getLong("patId", 0);
        pcId = savedInstanceState.getLong("pcId", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The ids are saved so that a recreated screen can read them back in initBundle.
        outState.putLong("patId", patId);
        outState.putLong("pcId", pcId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 检查预约挂号刷新事件
     */
    public void onEventMainThread(CheckSchedulingRefreshEvent event) {
        // This only marks the list as stale, and the reload happens on the next onResume. Several
        // events before that resume still produce just one load.
        shouldRefresh = true;
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // Logging out closes the screen. Logging in needs no action.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in initLayout are removed here, before the base class's
        // onDestroy runs.
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
