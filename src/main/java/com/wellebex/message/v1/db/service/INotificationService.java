package com.wellebex.message.v1.db.service;

import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.entity.db.NotificationContactDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import java.util.List;

/** The broadcast senders and their messages, kept on the phone. */
public interface INotificationService {

    /** Saves the sender (one per role); returns its localId, or -1 when it could not be saved. */
    int saveNotificationContactInfo(NotificationTitle title);

    /** Saves a message of the sender, unread; a broadcast already held is not saved twice. */
    void saveNotificationMsgInfo(int contactId, long notificationId, String summary, String uuid, String publishId,
                                 String notificationMessage, long time);

    /** The sender of the role, or null; name narrows it down when not null. */
    NotificationContactDB getNotificationContactInfo(String role, String name);

    /** The messages held for the sender. */
    List<NotificationMessageDB> getNotificationMessageCode(int contactId);
}
