/*
 * One table row per broadcast sender; the service finds rows by role and overwrites name and icon
 * on each save, and messages point back here through their contactId.
 */
package com.wellebex.message.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A broadcast sender (one per role: hos, news, sys). */
@DatabaseTable(tableName = "NotificationContactDB")
public class NotificationContactDB {
    /**
     * Assigned by the database on insert and used as contactId in NotificationMessageDB; it stays
     * 0 on an object not yet saved.
     */
    @DatabaseField(generatedId = true, columnName = "localId")
    private int localId;

    @DatabaseField(columnName = "role")
    private String role;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "icon")
    private String icon;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
