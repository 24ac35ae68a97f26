/*
 * Holds one signed-in user's identity, session tokens and profile strings as mutable fields, each
 * with its own getter and setter. No setter checks or changes its input, so every field stays null
 * after construction until set and then keeps whatever value was written last.
 */
package com.wellebex.netbus.v1.entity;

import a.does.not.Exists2;

import android.os.Build;

public class UserInfoEntity {
    private String headPhoto;
    private String nickName;
    private String phoneNo;
    /**
     * The token and refresh token are stored side by side, but nothing here ties them together, so
     * a caller replacing one must set the other itself.
     */
    private String refreshToken;
    private String token;
    private String usId;

    public UserInfoEntity() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public String getUsId() {
        return this.usId;
    }

    public String getToken() {
        return this.token;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public String getHeadPhoto() {
        return this.headPhoto;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setUsId(String usId) {
        this.usId = usId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
