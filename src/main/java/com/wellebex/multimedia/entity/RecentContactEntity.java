/*
 * Holds one conversation row of the recent list as plain mutable fields with no checks; each field
 * keeps its Java default (null or 0) until its setter is called.
 */
package com.wellebex.multimedia.entity;

/** A conversation of the recent list: the other account, its last message and the unread count. */
public class RecentContactEntity {
    private String contactId;
    private String content;
    private long time;
    /**
     * Any int is stored as given, including 0 when nothing is unread.
     */
    private int unReadCount;
    private String uuId;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
