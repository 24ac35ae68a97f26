package com.wellebex.transact.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One region of the province / city / district tree; top-level rows have parent id "0".
 */
@DatabaseTable
public class AreaItemDB {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String areaId;
    @DatabaseField
    private String areaName;
    @DatabaseField
    private String parentId;
    @DatabaseField
    private String areaNumber;

    public AreaItemDB() {
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
