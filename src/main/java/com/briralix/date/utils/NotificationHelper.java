/*
 * Posts a high-importance chat notification on one fixed channel, keyed by the sender so that each
 * sender has at most one visible entry.
 */
package com.briralix.date.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.briralix.date.R;

public class NotificationHelper {

    private static final String CHANNEL_ID = "chat_message";

    /**
     * Shows a notification of a new message; tapping it opens the intent. One notification per
     * sender.
     */
    public static void showNotification(Context context, String senderId, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and the platform accepts creating an existing
        // channel id again, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.channel_message), NotificationManager.IMPORTANCE_HIGH));
        }
        // The hash of the sender id serves as both the notification id and the request code. A new
        // message from the same sender replaces the notification already shown, and
        // FLAG_UPDATE_CURRENT gives its PendingIntent the newest intent extras. A null sender
        // hashes the text "null", and two ids with equal hashes share one slot.
        int id = String.valueOf(senderId).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
