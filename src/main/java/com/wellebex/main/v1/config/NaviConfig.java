package com.wellebex.main.v1.config;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.main.v1.entity.db.NaviItemDB;

import java.util.List;

/**
 * 导航菜单配置: keeps the last menu the server sent.
 */
public class NaviConfig {

    /**
     * Replaces the saved menu; null leaves it empty.
     */
    public static void saveNaviInfo(List<NaviItemDB> items) {
        Ioc.getIoc().getDb().deleteAll(NaviItemDB.class);
        if (items != null) {
            Ioc.getIoc().getDb().saveAll(items);
        }
    }

    /**
     * The saved menu in the order it was saved.
     */
    public static List<NaviItemDB> getNaviInfo() {
        return Ioc.getIoc().getDb().findAll(Selector.from(NaviItemDB.class).orderBy("id", false));
    }
}
