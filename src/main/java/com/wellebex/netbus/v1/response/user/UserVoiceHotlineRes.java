package com.wellebex.netbus.v1.response.user;

/**
 * Phone number of the voice hotline.
 */
public class UserVoiceHotlineRes {

    private String hotline;

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }
}
