package com.wellebex.netbus.v1.response.user;

/** An IM account: accid names it to others; the user's own also comes with the id and token to log in with. */
public class UserIMAccountRes {
    private String accid;
    private String tencentsUserId;
    private String tencentsUserSign;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getTencentsUserId() {
        return tencentsUserId;
    }

    public void setTencentsUserId(String tencentsUserId) {
        this.tencentsUserId = tencentsUserId;
    }

    public String getTencentsUserSign() {
        return tencentsUserSign;
    }

    public void setTencentsUserSign(String tencentsUserSign) {
        this.tencentsUserSign = tencentsUserSign;
    }
}
