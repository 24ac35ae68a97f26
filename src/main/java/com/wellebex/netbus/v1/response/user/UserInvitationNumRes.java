package com.wellebex.netbus.v1.response.user;

/**
 * How many users registered with the signed-in user's invitation code.
 */
public class UserInvitationNumRes {

    private int invitationNum;

    public int getInvitationNum() {
        return invitationNum;
    }

    public void setInvitationNum(int invitationNum) {
        this.invitationNum = invitationNum;
    }
}
