/*
 * Posts one system notification titled with the message channel name, carrying the given text and
 * tap intent.
 */
package com.wellebex.message.v1.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.wellebex.R;

/** Posts the system notification of a new message. */
public class MessageNotificationUtil {
    private static final String CHANNEL_ID = "wellebex_message";
    /**
     * A fixed id, so each new notification replaces the one shown before instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1001;

    public static void showNotification(Context context, NotificationManager notificationManager, String pushTitle,
                                        PendingIntent contentIntent) {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.wellebex_message_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.wellebex_message_channel_name))
                .setContentText(pushTitle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
