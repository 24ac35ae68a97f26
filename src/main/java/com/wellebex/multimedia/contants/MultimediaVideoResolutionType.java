/*
 * Video resolution choices, each holding a fixed integer code: HD 1, SD 2, SSD 3.
 */
package com.wellebex.multimedia.contants;

public enum MultimediaVideoResolutionType {
    HD(1), SD(2), SSD(3);

    private final int code;

    MultimediaVideoResolutionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
