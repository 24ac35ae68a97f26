package com.wellebex.netbus.v1.response.user;

/**
 * Yes/no answer of a check (phone registered, has patients).
 */
public class UserResultRes {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
