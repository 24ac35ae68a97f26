package com.wellebex.bridge.entity.db;

/**
 * One row of the message tab. messageType 1: a broadcast sender (role sys, hos or news; localId is the sender's);
 * 2: a conversation with a doctor (localId is the conversation's idenyityId); 3: the consultation list.
 */
public class MessageContactDB {
    private int localId;
    private int messageType;
    private String role;
    private String name;
    private String icon;
    private String summary;
    private long date;
    private int isRead = 1;
    private int unreadCount;
    private String sessionId;
    private String content;
    private String orderId;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /** 1 when every message of the row was read. */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
        if (isRead == 1) {
            unreadCount = 0;
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** JSON {pn, docname, deptname, classType, docId} of the conversation's last message. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
