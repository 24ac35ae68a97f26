/*
 * Adds the room number of the refused call to the shared custom-message fields; it is null until
 * set.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The video call is refused (event 5005). */
public class VideoRefuseMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
