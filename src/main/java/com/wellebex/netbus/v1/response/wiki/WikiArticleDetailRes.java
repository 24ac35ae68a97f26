/*
 * Holds one article's fields as plain strings with getters and setters.
 */
package com.wellebex.netbus.v1.response.wiki;

/**
 * 知识百科——文章详情: title, source, publish time and the HTML body.
 */
public class WikiArticleDetailRes {
    private String title;
    private String source;
    /**
     * Text as received; nothing here parses or formats it.
     */
    private String publishTime;
    /**
     * Kept raw; whatever shows it must render the markup, for example in a WebView.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
