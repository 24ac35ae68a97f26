/*
 * Search-result entry of an id and a display name; the id is a primitive long, so a missing one
 * reads as 0.
 */
package com.wellebex.netbus.v1.response.wiki;

/**
 * 知识百科——搜索结果中的文章摘要
 */
public class WikiArticleDigestRes {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
