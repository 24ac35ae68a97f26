/*
 * Single-field holder for the code string, null until setInvitationCode is called.
 */
package com.wellebex.netbus.v1.response.user;

/**
 * The signed-in user's own invitation code.
 */
public class UserInvitationCodeRes {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
