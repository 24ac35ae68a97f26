/*
 * The one method builds the REST bus URL from the hospital id read at call time plus the class's
 * business and sub codes, posts a body holding only the article id, and hands the answer, read as
 * MenuShareRes, to the listener through a CommonCallBack.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;

/**
 * Menu requests on the REST bus of the current hospital (business code 61203): the share info
 * of an article page.
 */
public class MenuRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61203";
    public static final String SUB_CODE_SHARE_INFO = "100";

    public static void getShareInfoRes(Context context, long articleId, IHttpRequestListener<MenuShareRes> listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_SHARE_INFO);
        BaseJSONObject body = new BaseJSONObject();
        // The id goes as a JSON number under the key articleId; as a primitive long it is always
        // present.
        body.put("articleId", articleId);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), MenuShareRes.class, getBaseSecurityConfig());
    }
}
