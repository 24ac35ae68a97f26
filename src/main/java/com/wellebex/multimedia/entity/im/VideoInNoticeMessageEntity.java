/*
 * Carries what an invitation event brings: a room number and key, and the doctor's photo, name,
 * level name and hospital name. All six are strings with no checks, null until set, added to the
 * shared custom-message fields.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The doctor invites to a video call (event 5001). */
public class VideoInNoticeMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;
    /**
     * Kept exactly as received and read back only through getKey.
     */
    private String key;
    private String headPhoto;
    private String docName;
    private String mediLevelName;
    private String hosName;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getMediLevelName() {
        return mediLevelName;
    }

    public void setMediLevelName(String mediLevelName) {
        this.mediLevelName = mediLevelName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }
}
