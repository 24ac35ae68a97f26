/*
 * ORMLite row pairing a config group key with the time, in milliseconds, it was last fetched.
 */
package com.wellebex.netbus.v1.config.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Last fetch time (ms) of a dynamic config group, by key.
 */
@DatabaseTable
public class DynamicConfigTimeDB {
    /**
     * Filled by ORMLite on insert; a new row has it null.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String key;
    @DatabaseField
    private long time;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
