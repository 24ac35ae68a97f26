/*
 * A database row for one navigation menu item, built from the server's menu response. MainActivity
 * reads the name for the tab label, and the link and link type to choose the tab's action.
 */
package com.wellebex.main.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;

/**
 * 导航菜单的本地缓存: one row per menu item, in the server's order, so the app can start offline.
 */
@DatabaseTable
public class NaviItemDB {
    /**
     * Key set by the database on insert; NaviConfig.getNaviInfo sorts by it to return the menu in
     * saved order.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String appCode;
    @DatabaseField
    private String appName;
    @DatabaseField
    private String linkType;
    @DatabaseField
    private String link;

    public NaviItemDB() {
    }

    public NaviItemDB(NaviMenuRes res) {
        this.appCode = res.getAppCode();
        this.appName = res.getAppName();
        this.linkType = res.getLinkType();
        this.link = res.getLink();
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }
}
