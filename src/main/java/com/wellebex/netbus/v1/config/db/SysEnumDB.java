/*
 * ORMLite row for one enum code and its display name, with the conversion from a code-to-name map.
 */
package com.wellebex.netbus.v1.config.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统枚举的本地缓存: one row per code of an enum group (module = SysEnumType name).
 */
@DatabaseTable
public class SysEnumDB {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String module;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;

    /**
     * ORMLite needs this no-argument constructor to build rows when it reads the table.
     */
    public SysEnumDB() {
    }

    /**
     * Every entry becomes a row tagged with the given module, in the map's iteration order; a null
     * map gives an empty list, and String.valueOf turns a null name into the text "null".
     */
    public static List<SysEnumDB> parseMap(Map<String, String> data, String module) {
        List<SysEnumDB> rows = new ArrayList<>();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                SysEnumDB row = new SysEnumDB();
                row.module = module;
                row.code = entry.getKey();
                row.name = String.valueOf(entry.getValue());
                rows.add(row);
            }
        }
        return rows;
    }

    public String getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
