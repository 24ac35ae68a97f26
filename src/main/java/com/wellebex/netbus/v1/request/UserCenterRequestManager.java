/*
 * Wraps the user-center endpoints of the UDB bus as static calls. Each method pairs a business
 * code with a sub code to build the URL through WellebexUrlManager.getUdbBusUrl, fills a
 * BaseJSONObject body, and posts it through CloudUtil.ajaxPost with UDB headers and the shared
 * security config. Replies reach the caller's listener through CommonCallBack, either parsed into
 * the response class passed in or, where that class is null, with a listener typed Boolean. Every
 * password value goes through getPublicKeySignature before it is put into a body. getImageCodeRes
 * is the one call that reshapes the reply before the caller sees it.
 */
package com.wellebex.netbus.v1.request;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.ali.fixHelper;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.enums.UserImageCodeEnum;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.UserImageCodeRes;
import com.wellebex.netbus.v1.response.user.UserInvitationCodeRes;
import com.wellebex.netbus.v1.response.user.UserInvitationNumRes;
import com.wellebex.netbus.v1.response.user.UserRegProRes;
import com.wellebex.netbus.v1.response.user.UserResetPswRes;
import com.wellebex.netbus.v1.response.user.UserResultRes;
import com.wellebex.netbus.v1.response.user.UserVoiceHotlineRes;

import java.util.List;

public class UserCenterRequestManager extends BaseRequestManager {
    /**
     * Sub codes are shared across business codes: SUB_CODE_100 is used with 10002, 10003, 10005
     * and 10008. Only the pair of business code and sub code selects an endpoint, never the sub
     * code alone.
     */
    private static final String SUB_CODE_100 = "100";
    private static final String SUB_CODE_101 = "101";
    private static final String SUB_CODE_102 = "102";
    private static final String SUB_CODE_103 = "103";
    private static final String SUB_CODE_104 = "104";
    private static final String SUB_CODE_105 = "105";
    private static final String SUB_CODE_108 = "108";
    private static final String SUB_CODE_109 = "109";
    private static final String SUB_CODE_110 = "110";
    private static final String SUB_CODE_111 = "111";
    private static final String SUB_CODE_112 = "112";
    private static final String SUB_CODE_113 = "113";
    private static final String SUB_CODE_114 = "114";

    /**
     * Sends only the phone number, on 10002/100, and parses the reply into UserResultRes. The
     * caller reads the outcome from that object, not from a Boolean.
     */
    public static void phoneIsReged(Context context, String phoneNo, IHttpRequestListener<UserResultRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_100);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserResultRes.class, getBaseSecurityConfig());
    }

    /**
     * Passes null as the response class, so there is no body type to parse into. Every method in
     * this class that passes null declares its listener for Boolean.
     */
    public static void getRegisterSmsRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_101);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Same business code as getRegisterSmsRes, but on sub code 102, and the body adds verifyCode
     * to the phone number.
     */
    public static void checkRegisterSmsRes(Context context, String phoneNo, String verifyCode, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_102);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("verifyCode", verifyCode);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * The registration body mixes the caller's inputs with the signed password and a terminal
     * type. invitedCode is put as given, whatever its value.
     */
    public static void userRegisterRes(Context context, String phoneNo, String password, String verifyCode, String invitedCode, IHttpRequestListener<UserResetPswRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_103);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("password", getPublicKeySignature(password));
        // The terminal type is always 1 from this method; no parameter can change it.
        phoneJSONObj.put("terminalType", 1);
        phoneJSONObj.put("verifyCode", verifyCode);
        phoneJSONObj.put("invitedCode", invitedCode);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserResetPswRes.class, getBaseSecurityConfig());
    }

    public static void registerVoiceCodeRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_104);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Uses the ajaxPost overload that takes no body, so only the URL and the headers identify this
     * request.
     */
    public static void getUserRegisterProRes(Context context, IHttpRequestListener<UserRegProRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10002", SUB_CODE_105);
        CloudUtil.ajaxPost(url, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserRegProRes.class, getBaseSecurityConfig());
    }

    /**
     * The only call here on business code 10003. Both the old and the new password are signed
     * separately, and no phone number goes into the body.
     */
    public static void setOldModifyPswRes(Context context, String oldPassword, String newPassword, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10003", SUB_CODE_100);
        BaseJSONObject body = new BaseJSONObject();
        body.put("oldPassword", getPublicKeySignature(oldPassword));
        body.put("password", getPublicKeySignature(newPassword));
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Starts the 10005 group. All of that group's calls send phoneNo, and most of them send only
     * phoneNo or add just one or two keys.
     */
    public static void getForPswSmsRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_100);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    public static void checkForPswSmsRes(Context context, String phoneNo, String verifyCode, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_101);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("verifyCode", verifyCode);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Voice-code counterpart of getForPswSmsRes: the same phone-only body, but on sub code 108.
     */
    public static void findBackPasswordVoiceCodeRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_108);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Unlike getInvitationNumRes, this call always puts isInterceptMsg, so a false value is sent
     * explicitly.
     */
    public static void getForPswSmsForFirstLoginRes(Context context, String phoneNo, boolean isInterceptMsg, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_109);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("isInterceptMsg", isInterceptMsg);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    public static void getForPswVoiceForFirstLoginRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_110);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Sends the phone number, the verify code and the signed password on 10005/111.
     * setModifyPswGetBackWithPatRes is the same request on sub code 114 with patientName added.
     */
    public static void setModifyPswGetBackRes(Context context, String phoneNo, String password, String verifyCode, IHttpRequestListener<UserResetPswRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_111);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("verifyCode", verifyCode);
        phoneJSONObj.put("password", getPublicKeySignature(password));
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserResetPswRes.class, getBaseSecurityConfig());
    }

    public static void checkHasPatientRes(Context context, String phoneNo, IHttpRequestListener<UserResultRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_112);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserResultRes.class, getBaseSecurityConfig());
    }

    /**
     * The patName parameter is sent under the key patientName, the same key that
     * setModifyPswGetBackWithPatRes uses.
     */
    public static void checkUserPatientRes(Context context, String phoneNo, String patName, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_113);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("patientName", patName);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    public static void setModifyPswGetBackWithPatRes(Context context, String phoneNo, String password, String verifyCode, String patName, IHttpRequestListener<UserResetPswRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10005", SUB_CODE_114);
        BaseJSONObject phoneJSONObj = new BaseJSONObject();
        phoneJSONObj.put("phoneNo", phoneNo);
        phoneJSONObj.put("verifyCode", verifyCode);
        phoneJSONObj.put("password", getPublicKeySignature(password));
        phoneJSONObj.put("patientName", patName);
        CloudUtil.ajaxPost(url, phoneJSONObj, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserResetPswRes.class, getBaseSecurityConfig());
    }

    /**
     * Posts on 10006/101 and gives the caller a Bitmap rather than the raw UserImageCodeRes. It
     * does this by wrapping the caller's listener in an adapter that decodes the reply before
     * forwarding it.
     */
    public static void getImageCodeRes(Context context, UserImageCodeEnum busiNo, Integer width, Integer height, Integer codeLength, Integer fontSize, IHttpRequestListener<Bitmap> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10006", SUB_CODE_101);
        BaseJSONObject body = new BaseJSONObject();
        // busiNo is optional: when it is null the key is left out. The four size and length values
        // are put as given.
        if (busiNo != null) {
            body.put("busiNo", busiNo.val());
        }
        body.put("width", width);
        body.put("height", height);
        body.put("codeLength", codeLength);
        body.put("fontSize", fontSize);
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(new IHttpRequestListener<UserImageCodeRes>() {

            @Override
            public void onSuccess(UserImageCodeRes resObj, List<UserImageCodeRes> list, String bizCode) {
                // A null reply or a null image string leaves png null. Otherwise the image string
                // is Base64-decoded with DEFAULT flags into raw bytes, for example a
                // four-character Base64 string into three bytes.
                byte[] png = resObj == null || resObj.getImage() == null ? null : Base64.decode(resObj.getImage(), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image format it can read.
                // That way both a missing image and an unreadable image end in a null bitmap.
                Bitmap bitmap = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
                // Any null bitmap is reported through onFail with CODE_PARSE and a fixed message,
                // so the caller's onSuccess never receives a null Bitmap.
                if (bitmap == null) {
                    listener.onFail(ResponseEntity.CODE_PARSE, "验证码图片无法显示");
                } else {
                    // The list argument is null because the result is a single Bitmap; bizCode is
                    // passed through unchanged.
                    listener.onSuccess(bitmap, null, bizCode);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // Request and server failures are forwarded to the caller with their code and
                // message unchanged.
                listener.onFail(code, msg);
            }

            static {
                fixHelper.fixfunc(new int[]{406, 407, 408});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }
        }), UserImageCodeRes.class, getBaseSecurityConfig());
    }

    /**
     * busiNo is optional here as in getImageCodeRes. interceptUrl is put as given next to the code
     * typed by the user.
     */
    public static void checkImageCodeRes(Context context, String imageCode, UserImageCodeEnum busiNo, String interceptUrl, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10006", SUB_CODE_102);
        BaseJSONObject body = new BaseJSONObject();
        body.put("imageCode", imageCode);
        if (busiNo != null) {
            body.put("busiNo", busiNo.val());
        }
        body.put("interceptUrl", interceptUrl);
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Always puts isInterceptMsg, whereas getInvitationNumRes adds it only when true.
     */
    public static void checkInviteCodeValidityRes(Context context, String invitedCode, boolean isInterceptMsg, IHttpRequestListener<Boolean> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10008", SUB_CODE_100);
        BaseJSONObject body = new BaseJSONObject();
        body.put("invitedCode", invitedCode);
        body.put("isInterceptMsg", isInterceptMsg);
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
    }

    /**
     * Same request with isInterceptMsg false, which leaves that key out of the body.
     */
    public static void getInvitationNumRes(Context context, IHttpRequestListener<UserInvitationNumRes> listener) {
        getInvitationNumRes(context, false, listener);
    }

    /**
     * When isInterceptMsg is false the body is empty, yet this method still uses the body-taking
     * overload of ajaxPost, unlike getInvitationCodeRes.
     */
    public static void getInvitationNumRes(Context context, boolean isInterceptMsg, IHttpRequestListener<UserInvitationNumRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10008", SUB_CODE_101);
        BaseJSONObject body = new BaseJSONObject();
        if (isInterceptMsg) {
            body.put("isInterceptMsg", isInterceptMsg);
        }
        CloudUtil.ajaxPost(url, body, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserInvitationNumRes.class, getBaseSecurityConfig());
    }

    /**
     * Sends no body on 10008/102; the reply is parsed into UserInvitationCodeRes.
     */
    public static void getInvitationCodeRes(Context context, IHttpRequestListener<UserInvitationCodeRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10008", SUB_CODE_102);
        CloudUtil.ajaxPost(url, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserInvitationCodeRes.class, getBaseSecurityConfig());
    }

    /**
     * The only call on business code 10009. Like getUserRegisterProRes, it posts without a body
     * and parses the reply into its own response class.
     */
    public static void getVoiceHotlineRes(Context context, IHttpRequestListener<UserVoiceHotlineRes> listener) {
        String url = WellebexUrlManager.getUdbBusUrl("10009", SUB_CODE_102);
        CloudUtil.ajaxPost(url, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserVoiceHotlineRes.class, getBaseSecurityConfig());
    }
}
