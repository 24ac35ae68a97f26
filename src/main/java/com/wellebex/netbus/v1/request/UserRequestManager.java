package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * Phone number change of the signed-in user on the UDB bus: a code is sent to the old phone and
 * checked, then the new phone is set.
 */
public class UserRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "10004";
    public static final String SUB_CODE_SMS = "100";
    public static final String SUB_CODE_VOICE = "101";
    public static final String SUB_CODE_CHECK = "102";
    public static final String SUB_CODE_CHANGE = "103";

    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl(BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /** SMS code to the current phone; the extra of the answer is the resend interval in seconds. */
    public static void getSmsForChangePhoneRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("phoneNo", phoneNo);
        post(context, SUB_CODE_SMS, body, listener);
    }

    /** The same code by a voice call. */
    public static void getVoiceCodeForChangePhoneRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("phoneNo", phoneNo);
        post(context, SUB_CODE_VOICE, body, listener);
    }

    public static void checkSmsCodeForChangePhoneRes(Context context, String phoneNo, String verifyCode, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("phoneNo", phoneNo);
        body.put("verifyCode", verifyCode);
        post(context, SUB_CODE_CHECK, body, listener);
    }

    /** 新手机号: accepted once the old phone's code was checked. */
    public static void changePhoneRes(Context context, String newPhoneNo, IHttpRequestListener<Boolean> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("phoneNo", newPhoneNo);
        post(context, SUB_CODE_CHANGE, body, listener);
    }
}
