package com.wellebex.netbus.v1.response.user;

/**
 * Image code: the picture as Base64 PNG.
 */
public class UserImageCodeRes {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
