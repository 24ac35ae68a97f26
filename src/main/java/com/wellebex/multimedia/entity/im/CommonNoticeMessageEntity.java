/*
 * Carries the text of a notice event on top of the shared custom-message fields inherited from
 * BaseCustomMessageEntity.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A notice (event 6007). */
public class CommonNoticeMessageEntity extends BaseCustomMessageEntity {
    private String notification;

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }
}
