/*
 * Fetches a patient's paid self-pay orders and shows them with loading, empty and failure states,
 * rebuilding the list on each successful load. The patient id read from the intent is used by both
 * the request and the tap handler, which passes it with the order number to the detail screen. The
 * activity registers with the user manager for login changes, closes on logout and unregisters in
 * onDestroy.
 */
package com.wellebex.selfpay.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

import java.util.List;

/**
 * A patient's paid self-pay orders (opened from the pending list's history menu with patientId); a
 * tap opens the order's detail.
 */
public class SelfpayHistroyListActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ListView selfpayHistroyListView;

    /**
     * Taken from the intent, 0 when absent; it is sent to the server and to the detail screen as
     * is.
     */
    private long patId;

    @Override
    protected int getLayoutId() {
        return R.layout.selfpay_activity_histroy_list;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        // Ties the list to the base class's status views that setViewByStatus switches among
        // below, with the no-data text for the empty state.
        initWholeView(R.id.selfpayHistroyListView, R.string.selfpay_histroy_nodata, false);
        patId = getIntent().getLongExtra("patientId", 0);
        selfpayHistroyListView.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // The item is the SelfpayHisDetailRes the adapter got from refreshDataList.
                SelfpayHisDetailRes item = (SelfpayHisDetailRes) parent.getItemAtPosition(position);
                BaseJSONObject param = new BaseJSONObject();
                param.put("patientId", patId);
                // The order's id goes to the detail screen under the key orderNo.
                param.put("orderNo", item.getOrderId());
                openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_DETAIL_V1.val(), param);
            }
        });
        // Runs last, after patId has been read, since the request needs it.
        loadHistroyList();
    }

    private void loadHistroyList() {
        // Both callbacks end the progress indicator before switching views.
        startProgress();
        SelfpayRequestManager.getSelfpayHistroyListRes(this, patId, new IHttpRequestListener<SelfpayHisDetailRes>() {
            @Override
            public void onSuccess(SelfpayHisDetailRes data, List<SelfpayHisDetailRes> dataList, String extra) {
                endProgress();
                // A null or empty list shows the empty view; only dataList is shown, and data is
                // not used.
                if (Handler_Verify.isListTNull(dataList)) {
                    setViewByStatus(EMPTY_VIEW);
                    return;
                }
                setViewByStatus(SUCCESS_VIEW);
                // A fresh adapter is built on every successful load, with a new HistroyViewHolder
                // per row.
                ListViewDataAdapter<SelfpayHisDetailRes> adapter = new ListViewDataAdapter<>(new ViewHolderCreator<SelfpayHisDetailRes>() {
                    @Override
                    public ViewHolderBase<SelfpayHisDetailRes> createViewHolder(int position) {
                        return new HistroyViewHolder();
                    }
                });
                selfpayHistroyListView.setAdapter(adapter);
                adapter.refreshDataList(dataList);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // The fail view becomes a retry button that reruns the whole load, progress
                // indicator included.
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        loadHistroyList();
                    }
                });
            }
        });
    }

    /** Row of a paid order: fee type, amount, status and time. */
    private static class HistroyViewHolder extends ViewHolderBase<SelfpayHisDetailRes> {
        /**
         * Reuses the pending-fee row layout, so the view named for the visit number shows the pay
         * status here.
         */
        private TextView type, cost, status, time;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.selfpay_item_pending, null);
            type = (TextView) view.findViewById(R.id.selfpayItemTvType);
            cost = (TextView) view.findViewById(R.id.selfpayItemTvCost);
            status = (TextView) view.findViewById(R.id.selfpayItemTvVisitNo);
            time = (TextView) view.findViewById(R.id.selfpayItemTvDate);
            return view;
        }

        @Override
        public void showData(int position, SelfpayHisDetailRes item, View convertView) {
            type.setText(item.getCostTypeName());
            // For example, a total of 12.5 shows ￥12.50; a null total shows only the currency
            // sign.
            cost.setText("￥" + SelfpayUtils.getNumberFormat(2, item.getTotalFee()));
            status.setText(item.getPayStatusName());
            time.setText(item.getPayTime());
        }
    }

    /**
     * Login needs no action; only logout matters.
     */
    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // Logging out closes the screen so the orders stay tied to the user who opened it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initLayout so the manager stops calling this activity.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
