/*
 * Builds a notification for the latest incoming chat message held by the home activity, so that
 * tapping it opens the chat screen with that sender. Each run reads owner.activity.lastMessage, so
 * that field must be set before the runnable runs.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;

import com.briralix.date.utils.NotificationHelper;
import com.briralix.date.utils.ChatUtils;

class ChatOpenRunnable implements Runnable {
        final ZimHomeActivity_keyuan.RtmListener owner;
        ChatOpenRunnable(ZimHomeActivity_keyuan.RtmListener owner) { this.owner = owner; }
        public void run() {
            //新消息提醒
            Intent intent = new Intent(owner.activity, ZimMessageActivity_keyuan.class);
            intent.putExtra("chatMode", true);
            intent.putExtra("targetName", owner.activity.lastMessage.getSenderName());
            // The user and friend IDs are turned into strings by appending an empty string, so the
            // chat screen has to read them as String extras.
            intent.putExtra("userId", ChatUtils.getUserId(owner.activity) + "");
            intent.putExtra("friendId", owner.activity.lastMessage.getSenderid() + "");
            intent.putExtra("photoUrl", owner.activity.lastMessage.getSenderPhoto());
            // The sender's ID, name and message content go to the helper together with the intent
            // that the notification will launch.
            NotificationHelper.showNotification(owner.activity, owner.activity.lastMessage.getSenderid(),
                    owner.activity.lastMessage.getSenderName(),
                    owner.activity.lastMessage.getContent(),
                    intent);
        }
    }
