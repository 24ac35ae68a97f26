/*
 * Lets the user pick a reservation time for each check item that arrives in the launching intent,
 * then submits all choices in one request. initLayout reads the intent and loads the scheduling
 * list from the server. refreshListData rebuilds the page from each response and caches every
 * time-selection view in cacheSchItemView. The submit button asks for confirmation, then
 * subCheckReservation reads that cache to build the payload, posts a refresh event, opens the
 * success page and closes. The activity registers with WellebexUserManager in initLayout so that a
 * logout closes it, and unregisters in onDestroy.
 */
package com.wellebex.checkreservation.v1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.CheckReservationActionContants;
import com.wellebex.checkreservation.v1.entity.event.CheckSchedulingRefreshEvent;
import com.wellebex.checkreservation.v1.view.ReservationSchItemView;
import com.wellebex.checkreservation.v1.view.ReservationSchSectionView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.CheckReservationRequestManager;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationConfirmRes;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationProjectListRes;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationSchedulingItemRes;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationSchedulingListRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 预约日期、时间选择页面
 */
public class CheckSchedulingListActivity extends WellebexBaseActivity
        implements IUserStatusListener, SwipeRefreshLayout.OnRefreshListener{

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    LinearLayout reservationSchContainer;
    @InjectView
    View reservationSchRefreshNotice;
    @InjectView
    private SwipeRefreshLayout reservationSchSwipeRefreshView;
    @InjectView
    private View reservationSchSubmit;

    @InjectView
    private TextView reservationSchRegNotice;//挂号信息确认提醒

    private List<ReservationSchItemView> cacheSchItemView = new ArrayList<>();//缓存页面对应item视图，用以存储所有项目对应的时间及科室选择
    /**
     * Natural height of the refresh notice, measured in initLayout; it stays 0 if measuring
     * throws, and then the notice animations move nothing.
     */
    private int refreshNoticeTipHeight;
    /**
     * Must be nonzero for getIntentData to accept the intent; pcId has no such check and defaults
     * to 0 before being sent with the submission.
     */
    private long patId;
    private long pcId;
    /**
     * Check items from the intent: their ids form the scheduling request, and refreshListData
     * looks each project up here by id.
     */
    private List<CheckReservationProjectListRes> reservationProjectList;
    /**
     * 10 seconds before the refresh notice slides away.
     */
    private final static long REFRESH_NOTICE_TIP_DISAPPEAR_DELAY = 10 * 1000l;
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reservation_scheduling_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView();
        // Needed for onUserLogout to be delivered; paired with unRegister in onDestroy.
        WellebexUserManager.getInstance().register(this);

        // Optional reminder text from dynamic config; a blank value hides the reminder view.
        String regNotice = DynamicConfigUtil.getSysConfig("checkItem", "3", "reminderConfirmCheckRegInfo");
        if (!Handler_String.isBlank(regNotice)){
            reservationSchRegNotice.setText(regNotice);
            reservationSchRegNotice.setVisibility(View.VISIBLE);
        }else {
            reservationSchRegNotice.setVisibility(View.GONE);
        }

        // Measuring with UNSPECIFIED gives the notice's natural height before any layout pass, so
        // the slide distance is known up front.
        try {
            int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            reservationSchRefreshNotice.measure(measureSpecWidth, measureSpecHeight);
            refreshNoticeTipHeight = reservationSchRefreshNotice.getMeasuredHeight();
        } catch (Exception e) {
            //初始化提示view的高度失败，则设置属性默认值
        }

        reservationSchSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.wellebex_app_color_primary));

        // Refresh and submit listeners are attached only when the intent data is valid; otherwise
        // the page shows the empty view and never loads.
        if(getIntentData()) {
            reservationSchSwipeRefreshView.setOnRefreshListener(this);
            reservationSchSubmit.setOnClickListener(submitBtnOnClickListener);
            startProgress();
            loadReservationSchList(false, initLoadCallBack);
        }else{
            //数据传递失败时，显示空页面
            setViewByStatus(EMPTY_VIEW);
        }

    }

    /**
     * Returns true only when isListTNull rejects neither the project list nor patId is 0; without
     * an intent the fields keep their defaults and the result is false.
     */
    private boolean getIntentData(){
        Intent intent = getIntent();
        if (intent != null) {
            reservationProjectList = intent.getParcelableArrayListExtra("reservationProjectInfo");
            patId = intent.getLongExtra("patId", 0l);
            pcId = intent.getLongExtra("pcId", 0l);
        }
        return !Handler_Verify.isListTNull(reservationProjectList) && 0l != patId;
    }


    /**
     * Used for the first load and for retries from the fail view; unlike the pull-to-refresh
     * callback, it also shows the refresh notice banner.
     */
    IHttpRequestListener<CheckReservationSchedulingListRes> initLoadCallBack = new IHttpRequestListener<CheckReservationSchedulingListRes>() {
        @Override
        public void onSuccess(CheckReservationSchedulingListRes data, List<CheckReservationSchedulingListRes> dataList, String html) {
            endProgress();
            if (!Handler_Verify.isListTNull(dataList)) {
                setViewByStatus(SUCCESS_VIEW);
                //显示刷新提示，延时后收起
                reservationSchRefreshNotice.setVisibility(View.VISIBLE);
                // The notice sits at its natural place and the container is pushed down by the
                // same height, so the two don't overlap. With a 48 px notice the container starts
                // at 48; after 10 s the notice goes 0 to -48 while the container goes 48 to 0.
                ViewHelper.setTranslationY(reservationSchRefreshNotice, 0.0F);
                ViewHelper.setTranslationY(reservationSchContainer, refreshNoticeTipHeight);
                ObjectAnimator noticeAnimator = ObjectAnimator.ofFloat(reservationSchRefreshNotice, "translationY", 0.0F, -refreshNoticeTipHeight);
                noticeAnimator.setStartDelay(REFRESH_NOTICE_TIP_DISAPPEAR_DELAY);
                noticeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        reservationSchRefreshNotice.setVisibility(View.GONE);//方便下次显示
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                noticeAnimator.start();
                ObjectAnimator containerAnimator = ObjectAnimator.ofFloat(reservationSchContainer, "translationY", refreshNoticeTipHeight, 0.0F);
                containerAnimator.setStartDelay(REFRESH_NOTICE_TIP_DISAPPEAR_DELAY);
                containerAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resets the container in case the animation did not land exactly on 0.
                        ViewHelper.setTranslationY(reservationSchContainer, 0.0F);//方便下次显示
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                containerAnimator.start();
                // The list is filled at once; only the slide-away waits for the delay.
                refreshListData(dataList);
            } else {
                setViewByStatus(EMPTY_VIEW);
            }
        }

        @Override
        public void onFail(String kind, String errMsg) {
            endProgress();
            // setViewByStatus may return null, in which case no retry listener is attached.
            View failView = setViewByStatus(FAIL_VIEW);
            if (failView != null) {
                //设置重试用的点击监听
                failView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgress();
                        // Reuses the same callback, so a successful retry shows the notice banner
                        // again.
                        loadReservationSchList(false, CheckSchedulingListActivity.this.initLoadCallBack);
                    }
                });
            }
        }
    };

    /**
     * 加载排班列表
     */
    final void loadReservationSchList(boolean isRefresh, IHttpRequestListener<CheckReservationSchedulingListRes> callBack ){
        // Sends the ids in intent order; the refresh flag is "Y" only for pull-to-refresh,
        // otherwise null.
        CheckReservationRequestManager.getCheckSchedulingListRes(this,getItemIdList(),null,isRefresh ? "Y" : null, callBack);
    }

    @Override
    public void onRefresh() {
        // On failure only the spinner stops; the page keeps the content it already showed.
        loadReservationSchList(true, new IHttpRequestListener<CheckReservationSchedulingListRes>() {
            @Override
            public void onSuccess(CheckReservationSchedulingListRes data, List<CheckReservationSchedulingListRes> dataList, String html) {
                reservationSchSwipeRefreshView.setRefreshing(false);
                if (!Handler_Verify.isListTNull(dataList)) {
                    setViewByStatus(SUCCESS_VIEW);
                    refreshListData(dataList);
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                reservationSchSwipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * 刷新页面数据
     */
    private void refreshListData(List<CheckReservationSchedulingListRes> dataList) {
        // Submit stays disabled while the views are rebuilt, and the cache is cleared so a
        // submission only reads views from the latest response.
        reservationSchSubmit.setEnabled(false);
        cacheSchItemView.clear();
        reservationSchContainer.removeAllViews();
        //将对应数据显示到界面，同时将子view存入缓存
        ReservationSchSectionView schSectionView;
        ReservationSchItemView schItemView;
        View divideView;
        for (int i = 0; i < dataList.size(); i++) {
            // Groups that are null or have no item ids add nothing. The divider test uses the raw
            // index i, so it depends on position in the response, not on how many groups were
            // shown.
            if (dataList.get(i) == null || Handler_Verify.isListTNull(dataList.get(i).getItemIds()))  {
                //接口数据有误时，跳过当前循环
                continue;
            }
            if (0 != i) {
                getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, reservationSchContainer);
            }
            List<Long> itemIds = dataList.get(i).getItemIds();
            for (int j = 0; j < itemIds.size(); j++) {
                // Ids missing from the intent list get no section header, yet they still go into
                // the group's item view below.
                CheckReservationProjectListRes checkProjectInfo = getCheckProjectById(itemIds.get(j));
                if (checkProjectInfo != null) {
                    schSectionView = new ReservationSchSectionView(this);
                    schSectionView.setReservationProjectName(checkProjectInfo.getItemDescribe());
                    schSectionView.setReservationBodyName(checkProjectInfo.getBodyPart());
                    schSectionView.setReservationNotice(checkProjectInfo.getNotice());
                    reservationSchContainer.addView(schSectionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // An item view, and so a cache entry, is made only when the group has schedules; the
            // cache can therefore hold fewer entries than there are groups.
            List<CheckReservationSchedulingItemRes> schs = dataList.get(i).getSchs();
            if (!Handler_Verify.isListTNull(schs)) {
                schItemView = new ReservationSchItemView(this);
                schItemView.setItemIds(itemIds);
                schItemView.setReservationSchs(schs);
                reservationSchContainer.addView(schItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cacheSchItemView.add(schItemView);
            }
            // A transparent spacer follows every group that is not skipped, including the last
            // one.
            divideView = new View(this);
            divideView.setBackgroundColor(Color.TRANSPARENT);
            reservationSchContainer.addView(divideView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_large_spacing));

        }

        reservationSchContainer.invalidate();
        reservationSchSubmit.setEnabled(true);
    }

    /**
     * 预约提交按钮点击监听
     */
    private OnClickEffectiveListener submitBtnOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // Only the positive button submits; cancelling does nothing.
            MaterialDialog dialog = new MaterialDialog.Builder(CheckSchedulingListActivity.this)
                    .content("确认预约吗")
                    .positiveText("确认预约")
                    .negativeText(R.string.wellebex_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            subCheckReservation();
                        }
                    })
                    .build();
            dialog.show();
        }
    };


    /**
     * 提交预约日期、时间选择结果
     */
    final void subCheckReservation(){
        // Each exit path closes this dialog: a conversion failure, a success and a failure.
        showProgressDialog(CheckSchedulingListActivity.this);
        JSONArray schList = new JSONArray();
        try {
            // The submitted list follows cacheSchItemView, which is display order. An entry whose
            // conversion throws (no time chosen) stops the submission and the user is told.
            for (int i = 0; i < cacheSchItemView.size(); i++) {
                try {
                    // Each entity goes through fastjson to a string and is parsed back into a
                    // BaseJSONObject. If the cache is empty, the loop adds nothing and an empty
                    // array is still submitted.
                    schList.put(new BaseJSONObject(JSON.toJSONString(cacheSchItemView.get(i).getReservatiuonSchEntity())));
                }catch (Exception e){
                    cancelProgressDialog();
                    ToastUtil.showCustomToast(this, "请为每项检查选择预约时间");
                    return;
                }

            }
        }catch (Exception e){

        }
        CheckReservationRequestManager.subCheckReservationRes(this, patId, pcId, schList, new IHttpRequestListener<CheckReservationConfirmRes>() {
            @Override
            public void onSuccess(CheckReservationConfirmRes data, List<CheckReservationConfirmRes> dataList, String html) {
                cancelProgressDialog();
                if (data != null ) {
                    // The event goes out before this page finishes, so subscribers can reload
                    // their reservation data.
                    EventBus.getDefault().post(new CheckSchedulingRefreshEvent());

                    BaseJSONObject param = new BaseJSONObject();
                    param.put("patId", patId);
                    // The registration id from the response is handed to the success page along
                    // with patId.
                    param.put("reservationRegId", data.getRegId());
                    openNewActivity(CheckReservationActionContants.ACTION_CHECK_RESERVATION_SUCCESS_V1.val(),param);

                    finish();
                }else{
                    // With null data the dialog is already closed, so the page stays open with
                    // only a log entry.
                    Ioc.getIoc().getLogger().e("接口返回数据错误");
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(CheckSchedulingListActivity.this, errMsg);
            }
        }) ;
    }


    /**
     * 获取项目id列表
     */
    private List<Long> getItemIdList(){
        // Returns ids in intent-list order. If reservationProjectList is null, size() throws and
        // the caught exception leaves an empty list.
        List<Long> itemIds = new ArrayList<Long>();
        try {
            for (int i = 0; i < reservationProjectList.size(); i++) {
                itemIds.add(reservationProjectList.get(i).getItemId());
            }
        }catch (Exception e){

        }
        return itemIds;
    }


    /**
     * 根据项目id查找检查项目
     */
    private CheckReservationProjectListRes getCheckProjectById(Long itemId){
        // Linear search that compares long values and returns the first match. A null itemId or a
        // project with a null id throws, the exception is caught and the method returns null.
        try {
            for (int i = 0; i < reservationProjectList.size(); i++) {
                if (itemId.longValue() == reservationProjectList.get(i).getItemId().longValue()) {
                    return reservationProjectList.get(i);
                }
            }
        }catch (Exception e){

        }
        return null;
    }


    @Override
    public void onUserLogin() {

    }

    /**
     * 用户登出时，关闭页面。
     */
    @Override
    public void onUserLogout() {
        // Closing the page on logout means no reservation can be submitted for a user who has
        // signed out.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the manager drops its reference to this activity.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

}
