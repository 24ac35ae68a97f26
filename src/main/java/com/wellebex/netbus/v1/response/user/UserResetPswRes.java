package com.wellebex.netbus.v1.response.user;

import com.wellebex.netbus.v1.entity.UserInfoEntity;

/**
 * Answer of registration and password reset: the user, signed in (usId, token, phoneNo ...).
 */
public class UserResetPswRes extends UserInfoEntity {
}
