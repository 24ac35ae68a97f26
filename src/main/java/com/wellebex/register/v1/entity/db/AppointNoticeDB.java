package com.wellebex.register.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The address of the last registration notice shown (a single row).
 */
@DatabaseTable
public class AppointNoticeDB {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String url;

    public AppointNoticeDB() {
    }

    public AppointNoticeDB(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
