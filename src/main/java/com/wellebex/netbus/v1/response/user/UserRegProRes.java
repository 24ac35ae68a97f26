/*
 * Holds the protocol text in one String field, null until setContent is called.
 */
package com.wellebex.netbus.v1.response.user;

/**
 * Registration protocol text.
 */
public class UserRegProRes {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
