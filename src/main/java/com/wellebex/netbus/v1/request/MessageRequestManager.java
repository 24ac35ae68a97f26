package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.request.entity.OffLineBroadcastRequest;
import com.wellebex.netbus.v1.response.message.MessageMyDocRes;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * The message centre, on the REST bus of the current hospital: the user's doctors and the broadcasts the app has not
 * received yet.
 */
public class MessageRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61401";
    public static final String SUB_CODE_MY_DOC = "100";
    public static final String SUB_CODE_OFFLINE_BROADCAST = "101";

    private static String url(String subCode) {
        return WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
    }

    /** The doctor relation (patient, doctor) of relationId; all of the user's when it is null. */
    public static void getMyDocListRes(Context context, Long relationId,
                                       IHttpRequestTimeListener<MessageMyDocRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        if (relationId != null) {
            body.put("relationId", relationId);
        }
        CloudUtil.ajaxPost(url(SUB_CODE_MY_DOC), body, getRestRequestHeader(true), context,
                new CommonCallBack(listener), MessageMyDocRes.class, getBaseSecurityConfig());
    }

    /** For each role, the broadcasts whose ids are not among the comma-separated ids already held. */
    public static void getOffLineBroadcastListRes(Context context, List<OffLineBroadcastRequest> requests,
                                                  IHttpRequestListener<Map<String, Object>> listener) {
        JSONArray list = new JSONArray();
        for (OffLineBroadcastRequest request : requests) {
            BaseJSONObject item = new BaseJSONObject();
            item.put("role", request.getRole());
            item.put("ids", request.getIds());
            list.put(item);
        }
        BaseJSONObject body = new BaseJSONObject();
        body.put("requests", list);
        CloudUtil.ajaxPost(url(SUB_CODE_OFFLINE_BROADCAST), body, getRestRequestHeader(true), context,
                new CommonCallBack(listener), Map.class, getBaseSecurityConfig());
    }
}
