/*
 * Maps one message summary to the ORMLite table MessageResDB, with each field stored in a column
 * of the same name. A row belongs to a conversation through idenyityId, which holds the generated
 * id of a MessageIdentityResDB row. MessageDataBaseUtil reads a conversation's newest row by
 * ordering on date, and marks rows read by finding those with isRead 0, setting them to 1 and
 * updating them one by one.
 */
package com.wellebex.bridge.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One message of a conversation (its summary), per user; isRead 0 unread, 1 read. */
@DatabaseTable(tableName = "MessageResDB")
public class MessageResDB {
    /**
     * The value is 0 until the row is first saved, and then ORMLite fills it in.
     */
    @DatabaseField(generatedId = true, columnName = "localId")
    private long localId;

    /**
     * This is a plain long column, not an ORMLite foreign field. Loading a message therefore does
     * not load its conversation, and the two tables are kept consistent only by the callers.
     */
    @DatabaseField(columnName = "idenyityId")
    private long idenyityId;

    @DatabaseField(columnName = "uuid")
    private String uuid;

    /**
     * New rows default to 0, which is unread. The mark-read query selects only rows equal to 0, so
     * any other value is never changed by it.
     */
    @DatabaseField(columnName = "isRead")
    private int isRead;

    @DatabaseField(columnName = "usId")
    private String usId;

    /**
     * The newest message of a conversation is the one with the largest value here.
     */
    @DatabaseField(columnName = "date")
    private long date;

    @DatabaseField(columnName = "summary")
    private String summary;

    @DatabaseField(columnName = "content")
    private String content;

    /**
     * Stored as a plain string column with no constraint.
     */
    @DatabaseField(columnName = "classType")
    private String classType;

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public long getIdenyityId() {
        return idenyityId;
    }

    public void setIdenyityId(long idenyityId) {
        this.idenyityId = idenyityId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getUsId() {
        return usId;
    }

    public void setUsId(String usId) {
        this.usId = usId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
}
