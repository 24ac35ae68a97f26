/*
 * ORMLite row for one cached parameter, found by its module, type and key, plus the conversion
 * from the server's parameter objects.
 */
package com.wellebex.netbus.v1.config.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统参数配置的本地缓存: one row per parameter, read by DynamicConfigUtil.
 */
@DatabaseTable
public class SysConfigDB {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String module;
    @DatabaseField
    private String type;
    @DatabaseField
    private String key;
    @DatabaseField
    private String value;

    /**
     * ORMLite needs this no-argument constructor to build rows when it reads the table.
     */
    public SysConfigDB() {
    }

    /**
     * Copies each server object into a new row in the same order; a null list gives an empty list,
     * and id stays null so ORMLite assigns it when the rows are inserted.
     */
    public static List<SysConfigDB> parseData(List<SysConfigPageRes.CommonParamVo> vos) {
        List<SysConfigDB> rows = new ArrayList<>();
        if (vos != null) {
            for (SysConfigPageRes.CommonParamVo vo : vos) {
                SysConfigDB row = new SysConfigDB();
                row.module = vo.getModule();
                row.type = vo.getType();
                row.key = vo.getKey();
                row.value = vo.getValue();
                rows.add(row);
            }
        }
        return rows;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
