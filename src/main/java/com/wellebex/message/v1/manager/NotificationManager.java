/*
 * Builds the message-tab list from two stores: broadcast senders with their messages, and
 * conversation identities with the given user's messages. For each entry it reads the matching
 * messages in time order, skips entries with none, counts unread rows and fills a
 * NotificationContactItemDB from the head message. Rows of both kinds are then sorted together by
 * date, newest first.
 */
package com.wellebex.message.v1.manager;

import com.wellebex.bridge.entity.db.MessageContactDB;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.bridge.entity.db.NotificationContactItemDB;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.DbUtils;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.message.v1.entity.db.NotificationContactDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Builds the rows of the message tab from the stored broadcasts and doctor conversations. */
public class NotificationManager {

    /**
     * The signed-in user's rows, latest first: each broadcast sender with its last message, and each conversation
     * with a message of the user's, with the unread counts. None without a user.
     */
    public List<MessageContactDB> getNotificationContacts(String userId) {
        List<MessageContactDB> rows = new ArrayList<MessageContactDB>();
        // Without a user no row is built, broadcast rows included, even though broadcasts are not
        // filtered by user.
        if (userId == null) {
            return rows;
        }
        DbUtils db = Ioc.getIoc().getDb();
        List<NotificationContactDB> senders = db.findAll(Selector.from(NotificationContactDB.class));
        for (NotificationContactDB sender : senders) {
            List<NotificationMessageDB> messages = db.findAll(Selector.from(NotificationMessageDB.class)
                    .where("contactId", "=", sender.getLocalId()).orderBy("time", true));
            // A sender with no stored message gets no row.
            if (messages.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (NotificationMessageDB m : messages) {
                // Every message with isRead 0 counts; for example, three messages with isRead 0, 1
                // and 0 give an unread count of 2.
                unread += m.getIsRead() == 0 ? 1 : 0;
            }
            NotificationContactItemDB row = new NotificationContactItemDB();
            // Type 1 marks a broadcast-sender row and type 2 a conversation row, so the screen can
            // tell them apart.
            row.setMessageType(1);
            row.setLocalId(sender.getLocalId());
            row.setRole(sender.getRole());
            row.setName(sender.getName());
            row.setIcon(sender.getIcon());
            row.setSummary(messages.get(0).getSummary());
            row.setDate(messages.get(0).getTime());
            // A row is marked read only when none of its messages is unread.
            row.setIsRead(unread == 0 ? 1 : 0);
            row.setUnreadCount(unread);
            rows.add(row);
        }
        List<MessageIdentityResDB> identities = db.findAll(Selector.from(MessageIdentityResDB.class));
        for (MessageIdentityResDB identity : identities) {
            // Only this identity's messages that belong to the given user are read, so another
            // user's conversation on the same phone yields no row.
            List<MessageResDB> messages = db.findAll(Selector.from(MessageResDB.class)
                    .where("idenyityId", "=", identity.getIdenyityId()).where("usId", "=", userId)
                    .orderBy("date", true));
            if (messages.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (MessageResDB m : messages) {
                unread += m.getIsRead() == 0 ? 1 : 0;
            }
            MessageResDB last = messages.get(0);
            NotificationContactItemDB row = new NotificationContactItemDB();
            row.setMessageType(2);
            row.setLocalId((int) identity.getIdenyityId());
            row.setName(identity.getCn());
            row.setIcon(identity.getClg());
            row.setSessionId(identity.getSessionId());
            row.setOrderId(identity.getOrderId());
            row.setContent(last.getContent());
            row.setSummary(last.getSummary());
            row.setDate(last.getDate());
            row.setIsRead(unread == 0 ? 1 : 0);
            row.setUnreadCount(unread);
            rows.add(row);
        }
        // Newest first across both kinds; for example, dates 5 and 9 put the row dated 9 on top,
        // and a row dated 0 goes below any row with a later date.
        Collections.sort(rows, new Comparator<MessageContactDB>() {
            @Override
            public int compare(MessageContactDB a, MessageContactDB b) {
                return Long.compare(b.getDate(), a.getDate());
            }
        });
        return rows;
    }
}
