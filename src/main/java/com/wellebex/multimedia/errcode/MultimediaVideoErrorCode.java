/*
 * Names three video error cases, each with a fixed negative int code read through getCode.
 */
package com.wellebex.multimedia.errcode;

public enum MultimediaVideoErrorCode {
    ERR_EMPTY_CHANNEL_NAME(-101), ERR_EMPTY_VENDOR_KEY(-102), ERR_NETWORK_LOST(-103);

    private final int code;

    MultimediaVideoErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
