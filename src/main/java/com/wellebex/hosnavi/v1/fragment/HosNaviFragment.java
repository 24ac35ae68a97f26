/*
 * Loads a hospital's navigation details, fills the header views with them and sends three buttons
 * to the map, surroundings and inner-navigation screens. initLayout wires the buttons and starts
 * the request. HosDetailRequestListener then calls back into doSuccessEvent, the empty view or
 * doFailEvent, and the fail view's RetryClickListener sends the same request again. hosDetailData
 * keeps the last successful response for the map and around buttons, and hosAreaId is both the
 * request id and the id given to inner navigation. Progress starts before each request and ends on
 * every outcome.
 */
package com.wellebex.hosnavi.v1.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosNaviDetailRes;
import com.wellebex.ui.expandabletextview.ExpandableTextView;
import com.wellebex.ui.textview.CustomTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 医院导航首页
 */
public class HosNaviFragment extends WellebexBaseFragment {

    @InjectView
    private LinearLayout hosNaviContainer;

    @InjectView
    private ImageView hosIvLogo;

    @InjectView
    private CustomTextView hosTvGrade;

    @InjectView
    private CustomTextView hosTvName;

    @InjectView
    private CustomTextView hosTvAddr;

    @InjectView
    private ExpandableTextView hosTvBus;

    @InjectView
    private View hosTvBusLabel;

    @InjectView
    private CustomTextView hosTvPhone;

    @InjectView
    private View naviInnerBtn;

    @InjectView
    private View naviMapBtn;

    @InjectView
    private View naviAroundBtn;

    /**
     * Set only in doSuccessEvent; the map and around handlers read coordinates and names from it.
     */
    private HosNaviDetailRes hosDetailData;

    /**
     * Area id sent with every detail request and forwarded to inner navigation as hosDistrictId.
     */
    private long hosAreaId = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_hosnavi_v1;
    }

    @Override
    protected void initLayout() {
        initWholeView();
        // getInitData returns true here, so the buttons are wired and the request starts every
        // time.
        if (getInitData()) {
            naviInnerBtn.setOnClickListener(viewOnClickListener);
            naviMapBtn.setOnClickListener(viewOnClickListener);
            naviAroundBtn.setOnClickListener(viewOnClickListener);
            getHosDetailInfos();
        }
    }

    private boolean getInitData() {
        return true;
    }

    final void getHosDetailInfos() {
        startProgress();
        // The listener holds this fragment and calls back into it with the result; every call,
        // retries included, shows progress first.
        HosRequestManager.getHosNaviDetailRes(mParent, hosAreaId, new HosDetailRequestListener(this));
    }

    final void doSuccessEvent(HosNaviDetailRes body) {
        endProgress();
        // Progress ends before the success view shows, so the spinner never stays over the filled
        // content.
        setViewByStatus(SUCCESS_VIEW);
        hosDetailData = body;
        ImageLoader.getInstance().displayImage(body.getLogo(), hosIvLogo);
        hosTvGrade.setText(body.getGrade());
        hosTvName.setText(body.getName());
        hosTvAddr.setText(body.getAddress());
        hosTvPhone.setText(body.getPhone());
        // No bus lines: neither the text nor its label shows.
        boolean hasBus = !Handler_String.isBlank(body.getBus());
        hosTvBus.setVisibility(hasBus ? View.VISIBLE : View.GONE);
        hosTvBusLabel.setVisibility(hasBus ? View.VISIBLE : View.GONE);
        // Clearing the text when there are no bus lines keeps an earlier response's lines from
        // coming back if the view is shown again.
        hosTvBus.setText(hasBus ? body.getBus() : "");
    }

    final void doFailEvent() {
        endProgress();
        // setViewByStatus returns the fail view, and tapping it reruns getHosDetailInfos through
        // RetryClickListener.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new RetryClickListener(this));
    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // Map and around both receive coordinates and the name; only the map screen also gets
            // the hospital's location as hosCity.
            if (v.getId() == R.id.naviMapBtn || v.getId() == R.id.naviAroundBtn) {
                BaseJSONObject param = new BaseJSONObject();
                param.put("longitude", hosDetailData.getLongitude());
                param.put("latitude", hosDetailData.getLatitude());
                param.put("locName", hosDetailData.getName());
                if (v.getId() == R.id.naviMapBtn) {
                    param.put("hosCity", hosDetailData.getLocation());
                    mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSMAP_V1.val(), param);
                } else if (v.getId() == R.id.naviAroundBtn) {
                    mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSAROUND_V1.val(), param);
                }
            } else if (v.getId() == R.id.naviInnerBtn) {
                BaseJSONObject param = new BaseJSONObject();
                param.put("hosDistrictId", hosAreaId);
                mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSINNER_V1.val(), param);
            }
        }
    };

    // Packer runtime hook
    static {
        fixHelper.fixfunc(new int[]{82, 83, 84, 85, 86, 87});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * A static nested class that holds the fragment in an explicit field and reaches its
     * package-level methods through it.
     */
    static class HosDetailRequestListener implements IHttpRequestListener<HosNaviDetailRes>
    {
        HosDetailRequestListener( HosNaviFragment hosNaviFragment )
        {
            fragment = hosNaviFragment;
        }

        public void onSuccess(HosNaviDetailRes body,
                List<HosNaviDetailRes> dataList, String extra) {
            // A success with no body counts as empty, not failed: progress ends and the empty view
            // shows, with no retry listener attached.
            if (body != null)
            {
                fragment.doSuccessEvent(body);
            }
            else
            {
                fragment.endProgress() ;
                fragment.setViewByStatus( HosNaviFragment.EMPTY_VIEW ) ;
            }
        }

        /**
         * kind and errMessage go unused; every failure leads to the same retry view.
         */
        public void onFail(String kind, String errMessage) {
            fragment.doFailEvent() ;
        }

        final HosNaviFragment fragment;
    }

    static class RetryClickListener extends OnClickEffectiveListener
    {
        RetryClickListener( HosNaviFragment hosNaviFragment )
        {
            fragment = hosNaviFragment;
        }

        /**
         * Sends the request again from the start, so progress and the success or fail handling
         * repeat exactly as on the first load.
         */
        public void onClickEffective(View v) {
            fragment.getHosDetailInfos() ;
        }

        final HosNaviFragment fragment;
    }
}
