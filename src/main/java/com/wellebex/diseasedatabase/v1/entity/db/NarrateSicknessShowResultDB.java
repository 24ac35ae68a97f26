package com.wellebex.diseasedatabase.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 健康档案病史记录: a past illness ("1"), an allergy ("2") or a family illness ("3"), kept on the
 * phone; sicknessId is the server copy's id, null while the record is only local.
 */
@DatabaseTable(tableName = "NarrateSicknessShowResultDB")
public class NarrateSicknessShowResultDB {
    @DatabaseField(generatedId = true, columnName = "localId")
    private int localId;

    @DatabaseField(columnName = "sicknessId")
    private Long sicknessId;

    @DatabaseField(columnName = "sicknessType")
    private String sicknessType;

    @DatabaseField(columnName = "sicknessName")
    private String sicknessName;

    @DatabaseField(columnName = "sicknessDesc")
    private String sicknessDesc;

    public NarrateSicknessShowResultDB() {
    }

    public int getLocalId() {
        return localId;
    }

    public Long getSicknessId() {
        return sicknessId;
    }

    public String getSicknessName() {
        return sicknessName;
    }

    public String getSicknessDesc() {
        return sicknessDesc;
    }
}
