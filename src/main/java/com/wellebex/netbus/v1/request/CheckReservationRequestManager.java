package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationConfirmRes;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationProjectListRes;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationSchedulingListRes;

import org.json.JSONArray;

import java.util.List;

/**
 * Check reservation: a patient's checks to book, their schedules and the booking, on the REST bus
 * of the current hospital. A null argument is left out of the body.
 */
public class CheckReservationRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61304";
    public static final String SUB_CODE_PROJECT_LIST = "100";
    public static final String SUB_CODE_SCHEDULING_LIST = "101";
    public static final String SUB_CODE_SUBMIT = "102";

    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    /** The patient's checks that wait for a reservation (array). */
    public static void getCheckReservationListRes(Context context, long patId, Long pcId,
                                                  IHttpRequestListener<CheckReservationProjectListRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("pcId", pcId);
        post(context, SUB_CODE_PROJECT_LIST, body, listener, CheckReservationProjectListRes.class);
    }

    /** Free schedules of the checks, grouped by the checks that are booked together (array); from a day on (null: today). */
    public static void getCheckSchedulingListRes(Context context, List<Long> itemIds, String schDate, String refresh,
                                                 IHttpRequestListener<CheckReservationSchedulingListRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("itemIds", new JSONArray(itemIds));
        body.put("schDate", schDate);
        body.put("refresh", refresh);
        post(context, SUB_CODE_SCHEDULING_LIST, body, listener, CheckReservationSchedulingListRes.class);
    }

    /** Books the chosen schedules ({itemIds, schId} each). */
    public static void subCheckReservationRes(Context context, long patId, long pcId, JSONArray schList,
                                              IHttpRequestListener<CheckReservationConfirmRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("patId", patId);
        body.put("pcId", pcId);
        body.put("schList", schList);
        post(context, SUB_CODE_SUBMIT, body, listener, CheckReservationConfirmRes.class);
    }
}
