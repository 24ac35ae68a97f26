package com.wellebex.bridge.utils;

import com.wellebex.bridge.entity.db.MessageContactDB;
import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.DbUtils;
import com.wellebex.core.db.sqlite.Selector;

import java.util.List;

/**
 * The message centre's store of doctor conversations (MessageIdentityResDB, one per order) and their messages
 * (MessageResDB), in the app database.
 */
public class MessageDataBaseUtil {

    private static DbUtils db() {
        return Ioc.getIoc().getDb();
    }

    /** The conversation of the order, or null. */
    public static MessageIdentityResDB getIdentityByOrderId(String orderId) {
        return db().findFirst(Selector.from(MessageIdentityResDB.class).where("orderId", "=", orderId));
    }

    /** The latest message of the conversation, or null. */
    public static MessageResDB getMessageOneByIdentityId(long identityId) {
        return db().findFirst(Selector.from(MessageResDB.class).where("idenyityId", "=", identityId)
                .orderBy("date", true));
    }

    public static void saveMessage(MessageResDB message) {
        db().save(message);
    }

    /** Saves the conversation; one of the same order is overwritten, so an order keeps one conversation. */
    public static void saveMessageIdentity(MessageIdentityResDB identity) {
        MessageIdentityResDB stored = getIdentityByOrderId(identity.getOrderId());
        if (stored == null) {
            db().save(identity);
        } else {
            identity.setIdenyityId(stored.getIdenyityId());
            db().update(identity);
        }
    }

    /** The id of a saved conversation. */
    public static long getMessageIdentityId(MessageIdentityResDB identity) {
        MessageIdentityResDB stored = getIdentityByOrderId(identity.getOrderId());
        return stored == null ? identity.getIdenyityId() : stored.getIdenyityId();
    }

    /** Marks every message of the order's conversation read. */
    public static void updateMessageReadStateByOrderId(String orderId) {
        MessageIdentityResDB identity = getIdentityByOrderId(orderId);
        if (identity != null) {
            markRead(identity.getIdenyityId());
        }
    }

    /** Marks every message of the conversation of a message-tab row read. */
    public static void updateDiagMessageReadState(MessageContactDB contact) {
        markRead(contact.getLocalId());
    }

    private static void markRead(long identityId) {
        List<MessageResDB> unread = db().findAll(Selector.from(MessageResDB.class)
                .where("idenyityId", "=", identityId).where("isRead", "=", 0));
        for (MessageResDB message : unread) {
            message.setIsRead(1);
            db().update(message);
        }
    }
}
