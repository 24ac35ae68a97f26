package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * Health record requests on the REST bus of the current hospital (business code 61204): the
 * server copies of the user's medical history records.
 */
public class DiseaseDatabaseRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61204";
    public static final String SUB_CODE_DELETE_SICKNESS = "100";

    /**
     * Deletes the server copy of a medical history record of the signed-in user.
     */
    public static void deleteSicknessHistoryRes(Context context, long sicknessId, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_DELETE_SICKNESS);
        BaseJSONObject body = new BaseJSONObject();
        body.put("sicknessId", sicknessId);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }
}
