package com.wellebex.netbus.v1.response.wiki;

/**
 * 知识百科——模块: one entry of a board; its id is the id of the entry's article.
 */
public class WikiMoudleDetailRes {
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
