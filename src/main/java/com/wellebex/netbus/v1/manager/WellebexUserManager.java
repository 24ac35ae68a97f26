package com.wellebex.netbus.v1.manager;

import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.R;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.listener.IUserStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the signed-in user and tells the registered listeners when a user signs in or out.
 */
public class WellebexUserManager {

    private static final WellebexUserManager INSTANCE = new WellebexUserManager();

    private final List<IUserStatusListener> listeners = new CopyOnWriteArrayList<>();

    private volatile UserInfoEntity user;

    public static WellebexUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether a user is signed in (holds a token)
     */
    public static boolean isUserRealLogined() {
        UserInfoEntity userInfo = INSTANCE.user;
        return userInfo != null && userInfo.getToken() != null;
    }

    public void register(IUserStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(IUserStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Signs the user in and tells the listeners.
     */
    public void login(UserInfoEntity userInfo) {
        user = userInfo;
        for (IUserStatusListener listener : listeners) {
            listener.onUserLogin();
        }
    }

    /**
     * Signs the user out and tells the listeners.
     */
    public void logout() {
        user = null;
        for (IUserStatusListener listener : listeners) {
            listener.onUserLogout();
        }
    }

    public String getUsId() {
        UserInfoEntity userInfo = user;
        return userInfo == null ? null : userInfo.getUsId();
    }

    public String getToken() {
        UserInfoEntity userInfo = user;
        return userInfo == null ? null : userInfo.getToken();
    }

    public String getPhoneNo() {
        UserInfoEntity userInfo = user;
        return userInfo == null ? null : userInfo.getPhoneNo();
    }

    /**
     * @return whether push messages are on (R.bool.wellebex_app_user_push_update_switch)
     */
    public boolean isUsePush() {
        return Ioc.getIoc().getApplication().getResources().getBoolean(R.bool.wellebex_app_user_push_update_switch);
    }
}
