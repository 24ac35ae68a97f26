/*
 * Holds what a share action needs as plain strings: title, text, link, and a code naming the
 * shared content.
 */
package com.wellebex.netbus.v1.response.menu;

/**
 * 分享信息: title, text and link of a shared page, and the code of the shared content.
 */
public class MenuShareRes {
    /**
     * Each of the four fields is null until set, so check before using it.
     */
    private String shareTitle;
    private String shareContent;
    /**
     * Link as sent by the server; nothing here checks that it is a well-formed URL.
     */
    private String shareUrl;
    private String shareCode;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
