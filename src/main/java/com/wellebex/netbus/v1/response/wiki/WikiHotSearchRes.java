/*
 * Holds one search term as a single name string, null if unset.
 */
package com.wellebex.netbus.v1.response.wiki;

/**
 * 知识百科——热门搜索词
 */
public class WikiHotSearchRes {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
