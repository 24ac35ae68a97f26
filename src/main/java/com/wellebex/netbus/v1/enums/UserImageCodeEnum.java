package com.wellebex.netbus.v1.enums;

/**
 * Business an image code is asked for; val() is its wire value ("busiNo").
 */
public enum UserImageCodeEnum {
    REGISTER("register"), FIND_PASSWORD("findPassword");

    private final String val;

    UserImageCodeEnum(String val) {
        this.val = val;
    }

    public String val() {
        return val;
    }
}
