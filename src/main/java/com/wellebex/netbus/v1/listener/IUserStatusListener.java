package com.wellebex.netbus.v1.listener;

/**
 * Told by WellebexUserManager when the user signs in or out.
 */
public interface IUserStatusListener {

    void onUserLogin();

    void onUserLogout();
}
