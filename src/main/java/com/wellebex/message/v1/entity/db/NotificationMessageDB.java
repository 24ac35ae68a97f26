/*
 * One stored broadcast message, linked to its sender through contactId, plus a helper that joins
 * the notification ids of a list of messages. The service writes rows unread and reads them back
 * per sender. The message tab counts rows whose isRead is 0 to build its unread badge.
 */
package com.wellebex.message.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/** One broadcast message of a sender; isRead 0 unread, 1 read. */
@DatabaseTable(tableName = "NotificationMessageDB")
public class NotificationMessageDB {
    /**
     * Database-assigned key, unrelated to notificationId, which comes from the server.
     */
    @DatabaseField(generatedId = true, columnName = "localId")
    private int localId;

    /**
     * The localId of the owning NotificationContactDB row.
     */
    @DatabaseField(columnName = "contactId")
    private int contactId;

    /**
     * Server id of the broadcast; it is checked together with contactId before saving, so the same
     * broadcast is stored once per sender.
     */
    @DatabaseField(columnName = "notificationId")
    private long notificationId;

    @DatabaseField(columnName = "summary")
    private String summary;

    @DatabaseField(columnName = "uuid")
    private String uuid;

    @DatabaseField(columnName = "publishId")
    private String publishId;

    @DatabaseField(columnName = "notificationMessage")
    private String notificationMessage;

    /**
     * Sort key used when a sender's messages are read; the tab shows the message at the head of
     * that order.
     */
    @DatabaseField(columnName = "time")
    private long time;

    /**
     * Counting treats 0 as unread and any other value as read.
     */
    @DatabaseField(columnName = "isRead")
    private int isRead;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /** The broadcast ids of the messages, comma separated (what the server leaves out); null when there are none. */
    public static String parserNotificationMessage(List<NotificationMessageDB> messages) {
        // Null and empty lists both give null, not an empty string, so callers must handle null.
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (NotificationMessageDB m : messages) {
            // The separator goes in front of every id but the first; for example, ids 7, 8 and 9
            // give "7,8,9".
            ids.append(ids.length() == 0 ? "" : ",").append(m.getNotificationId());
        }
        return ids.toString();
    }
}
