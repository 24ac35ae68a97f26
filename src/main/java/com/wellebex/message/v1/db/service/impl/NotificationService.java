/*
 * Stores broadcast senders and their messages in the app database reached through Ioc, with one
 * contact row per role and one message row per contactId and notificationId pair. A sender is
 * saved first to get its localId. That id then keys each of its messages through contactId and is
 * used to read them back. Every method reaches the database anew through db(), so the service
 * holds no state of its own.
 */
package com.wellebex.message.v1.db.service.impl;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.DbUtils;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.entity.db.NotificationContactDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import java.util.List;

/** INotificationService on the app database. */
public class NotificationService implements INotificationService {

    /**
     * Fetched on each call rather than kept in a field.
     */
    private static DbUtils db() {
        return Ioc.getIoc().getDb();
    }

    @Override
    public int saveNotificationContactInfo(NotificationTitle title) {
        try {
            // Looked up by role alone, so a second title with the same role updates the existing
            // row instead of adding one, and its name and icon are overwritten.
            NotificationContactDB contact = getNotificationContactInfo(title.getRole(), null);
            boolean isNew = contact == null;
            if (isNew) {
                contact = new NotificationContactDB();
                contact.setRole(title.getRole());
            }
            contact.setName(title.getName());
            contact.setIcon(title.getIcon());
            if (isNew) {
                db().save(contact);
            } else {
                db().update(contact);
            }
            // Read after the write, since a new row only gets its generated id when it is saved.
            return contact.getLocalId();
        } catch (RuntimeException e) {
            // Any runtime failure, a null title included, ends as -1, so callers must check for it
            // before using the result as a contactId.
            return -1;
        }
    }

    @Override
    public void saveNotificationMsgInfo(int contactId, long notificationId, String summary, String uuid,
                                        String publishId, String notificationMessage, long time) {
        // A message already stored for this sender and notificationId is skipped; for example,
        // broadcast 42 delivered twice to contact 3 keeps one row.
        if (db().findFirst(Selector.from(NotificationMessageDB.class).where("contactId", "=", contactId)
                .where("notificationId", "=", notificationId)) != null) {
            return;
        }
        NotificationMessageDB message = new NotificationMessageDB();
        message.setContactId(contactId);
        message.setNotificationId(notificationId);
        message.setSummary(summary);
        message.setUuid(uuid);
        message.setPublishId(publishId);
        message.setNotificationMessage(notificationMessage);
        message.setTime(time);
        // New messages always start unread.
        message.setIsRead(0);
        db().save(message);
    }

    @Override
    public NotificationContactDB getNotificationContactInfo(String role, String name) {
        Selector selector = Selector.from(NotificationContactDB.class).where("role", "=", role);
        // With a null name only the role filters; with a name, both must match.
        if (name != null) {
            selector.where("name", "=", name);
        }
        return db().findFirst(selector);
    }

    @Override
    public List<NotificationMessageDB> getNotificationMessageCode(int contactId) {
        return db().findAll(Selector.from(NotificationMessageDB.class).where("contactId", "=", contactId)
                .orderBy("time", true));
    }
}
