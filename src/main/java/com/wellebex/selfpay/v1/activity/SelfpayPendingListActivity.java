/*
 * Lists a patient's unpaid self-pay fees 15 at a time and opens the pay screen for a tapped fee.
 * The list view asks for pages through loadData, and PendingListRequestListener writes each answer
 * into pageListDataModel and mAdapter. A SelfPayEvent, posted after a successful payment, sets
 * needRefresh so the next onResume reloads the list. The toolbar's history button opens the
 * payment history, and logging out closes the activity.
 */
package com.wellebex.selfpay.v1.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;
import com.wellebex.selfpay.v1.config.SelfpayFeeTypeConfig;
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class SelfpayPendingListActivity extends WellebexBaseActivity implements IUserStatusListener,
        PagedListDataModel.PagedListDataHandler {

    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * Package-private so the listener classes in this package can update it.
     */
    @InjectView
    RefreshAndMoreListView selfpayPendingListView;

    PagedListViewDataAdapter<SelfpayPendingRes> mAdapter;
    PagedListDataModel<SelfpayPendingRes> pageListDataModel;

    /**
     * Package-private; HistroyMenuItemClickListener sends it as "patientId".
     */
    long patId;
    private long pcId;
    /**
     * The page size given to PagedListDataModel.
     */
    private int pageSize = 15;
    /**
     * Starts as true, so the first onResume loads data.
     */
    private boolean needRefresh = true;

    private OnItemClickEffectiveListener onItemClickListener = new OnItemClickEffectiveListener() {
        @Override
        public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The bounds and type checks ignore taps on positions that are out of range or
                // whose item is not a SelfpayPendingRes. Exceptions from building the request are
                // swallowed, so such a tap opens nothing.
                if (position >= 0 && position < parent.getCount() && parent.getItemAtPosition(position) != null
                        && parent.getItemAtPosition(position) instanceof SelfpayPendingRes) {
                    SelfpayPendingRes item = (SelfpayPendingRes) parent.getItemAtPosition(position);
                    // A one-element array. SelfpayPayActivity reads costId from each element, so a
                    // fee with costId 11 gives feeIdList "11".
                    JSONArray fees = new JSONArray();
                    BaseJSONObject fee = new BaseJSONObject();
                    fee.put("costId", item.getCostId());
                    fee.put("accUnpaidFeeId", item.getAccUnpaidFeeId());
                    fee.put("fb1", item.getFb1());
                    fees.put(fee);
                    BaseJSONObject req = new BaseJSONObject();
                    req.put("patientId", patId);
                    req.put("patientCardId", pcId);
                    req.put("patientCardType", item.getPatCardType());
                    req.put("patientCardNum", item.getPatCardNo());
                    req.put("selfpayFees", fees.toString());
                    // Read back by the pay screen with getDoubleExtra.
                    req.put("selfpayCost", item.getSelfCost());
                    req.put("selfpayAccessVisitNo", item.getAccessVisitNo());
                    // Falls back to the configured name of the fee type when the item has none
                    req.put("payType",
                            Handler_String.isBlank(item.getUnpaidFeeTypeName())
                                    ? SelfpayFeeTypeConfig.getFeeType(item.getUnpaidFeeType())
                                    : item.getUnpaidFeeTypeName());
                    openNewActivity(SelfpayActionContants.ACTION_SELPAY_PENDING_DETAIL_V1.val(), req);
                }
            } catch (Exception e) {
            }
        }
    };

    // The packer's runtime hook; the methods below are plain Java.
    static {
        fixHelper.fixfunc(new int[]{1109, 1110, 1111, 1112, 1113, 1114, 1115, 1116, 1117, 1118});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfpay_activity_pending_list;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        // Paid fees post SelfPayEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        getBundleData();
        initViewData();
        wellebexToolBar.inflateMenu(R.menu.selfpay_menu_histroy);
        wellebexToolBar.setOnMenuItemClickListener(new HistroyMenuItemClickListener(this));
    }

    private void getBundleData() {
        patId = getIntent().getLongExtra("patientId", 0);
        pcId = getIntent().getLongExtra("patientCardId", 0);
    }

    private void initViewData() {
        // The model is built first, because the adapter and the list view both take it or its page
        // info.
        pageListDataModel = new PagedListDataModel<SelfpayPendingRes>(pageSize);
        pageListDataModel.setPageListDataHandler(this);
        mAdapter = new PagedListViewDataAdapter<SelfpayPendingRes>();
        mAdapter.setViewHolderCreator(new PendingListViewHolderCreator(this));
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
        selfpayPendingListView.setPagedListDataModel(pageListDataModel);
        selfpayPendingListView.setAdapter(mAdapter);
        selfpayPendingListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Loads the first page on the first resume and after a payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading stops later resumes from reloading until another
        // SelfPayEvent arrives.
        if (needRefresh) {
            needRefresh = false;
            selfpayPendingListView.autoLoadData();
        }
    }

    /**
     * Called through PagedListDataHandler with the page size and offset. isRefresh is carried into
     * the listener that handles the answer.
     */
    @Override
    public void loadData(int numPerPage, int pageOff, boolean isRefresh) {
        SelfpayRequestManager.getSelfpayPendingListRes(this, patId, pcId, pageOff, numPerPage,
                new PendingListRequestListener(this, isRefresh));
    }

    /**
     * EventBus calls this on the main thread. It only sets the flag, so the reload waits until the
     * list resumes.
     */
    public void onEventMainThread(SelfPayEvent event) {
        needRefresh = true;
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        // Matches the register calls in initLayout, so the bus and the user manager stop calling
        // into this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
