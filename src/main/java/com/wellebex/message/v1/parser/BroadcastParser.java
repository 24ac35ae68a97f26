/*
 * Turns one broadcast, given as a key-value map, into a sender title and a message object. A
 * broadcast with no role yields no title. Text fields take any value's string form, while number
 * fields accept only actual numbers.
 */
package com.wellebex.message.v1.parser;

import com.wellebex.message.v1.entity.BroadcastMsg;
import com.wellebex.message.v1.entity.NotificationTitle;

import java.util.Map;

/** Reads one offline broadcast of the server: its sender and its message. */
public class BroadcastParser {

    /** The sender, or null when the broadcast names no role. */
    public NotificationTitle parseNotificationTitle(Map<String, Object> map) {
        String role = text(map, "role");
        if (role == null) {
            return null;
        }
        NotificationTitle title = new NotificationTitle();
        title.setRole(role);
        title.setName(text(map, "roleName"));
        title.setIcon(text(map, "roleIcon"));
        return title;
    }

    public BroadcastMsg parseNotificationMessage(Map<String, Object> map) {
        BroadcastMsg msg = new BroadcastMsg();
        msg.setNotificationId(number(map, "notificationId"));
        msg.setSummary(text(map, "summary"));
        msg.setUuid(text(map, "uuid"));
        msg.setPublishId(text(map, "publishId"));
        msg.setNotificationMessage(text(map, "notificationMessage"));
        msg.setTime(number(map, "time"));
        return msg;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // Any non-null value is turned into text, so the number 12 becomes "12"; a missing key
        // gives null.
        return value == null ? null : String.valueOf(value);
    }

    private static long number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // Only Number values count; a missing key or a string such as "12" gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
