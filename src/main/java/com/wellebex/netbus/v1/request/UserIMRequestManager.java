package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

/**
 * IM accounts, on the REST bus of the current hospital: the signed-in user's own (role "U") and a doctor's (role "D").
 */
public class UserIMRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61402";
    public static final String SUB_CODE_IM_ACCOUNT = "100";

    /** usId for role "U", docId for role "D"; the other one may be null. */
    public static void getUserIMAccountRes(Context context, Long usId, Long docId, String role,
                                           IHttpRequestListener<UserIMAccountRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        if (usId != null) {
            body.put("usId", usId);
        }
        if (docId != null) {
            body.put("docId", docId);
        }
        body.put("role", role);
        CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE,
                SUB_CODE_IM_ACCOUNT), body, getRestRequestHeader(true), context, new CommonCallBack(listener),
                UserIMAccountRes.class, getBaseSecurityConfig());
    }
}
