package com.wellebex.pay.enums;

/**
 * Where the paid resource lives; the code is sent to the server.
 */
public enum PayResourceType {
    SingleHos(1);

    private final int code;

    PayResourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
