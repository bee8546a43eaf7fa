/*
 * Sends the configured greeting text to one user, then copies the given name and photo onto every
 * chat-list row stored for that user, so the list shows current details.
 */
package com.briralix.date.utils;

import android.content.Context;

import com.briralix.date.config.OnlineMessageText;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessageDao;

/**
 * Says hi to a user: sends a greeting and keeps the user's name and photo on the chat list.
 */
public class GreetingSender {

    private final Context context;

    public GreetingSender(Context context) {
        this.context = context;
    }

    public void send(boolean online, long userId, String name, String photo) {
        // The receiver id is sent as a string, and the sender is the logged-in user's id from
        // ChatUtils; the rows are updated only after this call returns.
        ChatUtils.sendMessage(context, OnlineMessageText.getText(), String.valueOf(userId),
                ChatUtils.getUserId(context), false);
        ChatMessageDao dao = ChatMessageDao.getInstance(context);
        // When no row exists for the user yet, the loop does nothing and no row is created.
        for (ChatListItem item : dao.queryChatListByPeerId(userId)) {
            item.setName(name);
            item.setPhoto(photo);
            dao.update(item);
        }
    }
}
