package com.wellebex.netbus.v1.config;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.netbus.v1.config.db.SysConfigDB;

/**
 * Reads the system configuration that the splash screen cached.
 */
public class DynamicConfigUtil {

    /**
     * Value of the parameter, or null when it is not cached.
     */
    public static String getSysConfig(String module, String type, String key) {
        SysConfigDB row = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class)
                .where("module", "=", module).where("type", "=", type).where("key", "=", key));
        return row == null ? null : row.getValue();
    }
}
