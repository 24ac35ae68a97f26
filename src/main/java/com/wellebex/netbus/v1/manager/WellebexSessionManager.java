package com.wellebex.netbus.v1.manager;

import android.content.Intent;

import com.wellebex.core.app.Ioc;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.manager.SessionManager;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.netbus.R;

/**
 * Session handling of the app (the class R.string.wellebex_app_session_manager names): when the
 * server refuses a request for want of a signed-in user ({@link #CODE_NO_USER}), the user is signed
 * out and the sign-in screen opened; the failure still reaches the caller.
 */
public class WellebexSessionManager extends SessionManager {

    /** The server's code for a request without a (valid) user token. */
    public static final String CODE_NO_USER = "401";

    public static final int ERROR_CODE_NO_USER = 1;

    @Override
    public int needOperation(ResponseEntity responseEntity) {
        return CODE_NO_USER.equals(responseEntity.getCode()) ? ERROR_CODE_NO_USER : ERROR_CODE_NONE;
    }

    @Override
    public boolean operation(ResponseEntity responseEntity, IHttpResponseListener httpResponseListener, RequestEntity requestEntity,
                             DataSecurityFactory dataSecurityFactory, int operationType) {
        if (WellebexUserManager.isUserRealLogined()) {
            WellebexUserManager.getInstance().logout();
        }
        Intent intent = new Intent(Ioc.getIoc().getApplication().getString(R.string.wellebex_app_login_activity_action));
        intent.setPackage(Ioc.getIoc().getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Ioc.getIoc().getApplication().startActivity(intent);
        return false;
    }
}
