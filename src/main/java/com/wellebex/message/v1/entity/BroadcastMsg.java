/*
 * Holds the fields of one broadcast as read from a server map, before they are copied into a
 * stored message row; notificationId and time stay 0 when the map lacks them or holds non-numbers.
 */
package com.wellebex.message.v1.entity;

/** One broadcast message as the server sends it. */
public class BroadcastMsg {
    /**
     * Together with the sender's contactId, this id is what keeps a broadcast from being stored
     * twice.
     */
    private long notificationId;
    private String summary;
    private String uuid;
    private String publishId;
    private String notificationMessage;
    private long time;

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
}
