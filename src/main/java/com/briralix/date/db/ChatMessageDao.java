/*
 * Reads and writes chat-list rows in ChatDbHelper.TABLE_LIST, mapping each column to a
 * ChatListItem field. One shared instance, bound to the application context, owns a ChatDbHelper.
 * Queries return the rows for one peer, ordered by time and then id. insert writes the new row id
 * back onto the item, and update rewrites the row whose id matches the item's id, which is the id
 * that insert set.
 */
package com.briralix.date.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.briralix.date.utils.db.ChatDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the conversation rows of the chat list (ChatListItem).
 */
public class ChatMessageDao {

    private static ChatMessageDao instance;
    private final Context context;
    private final ChatDbHelper helper;

    private ChatMessageDao(Context context) {
        this.context = context;
        this.helper = new ChatDbHelper(context);
    }

    /**
     * Synchronized, so two threads cannot build instances at once; it always keeps the application
     * context, never the caller's, and makes a new instance with a new helper only when the stored
     * context is a different object.
     */
    public static synchronized ChatMessageDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ChatMessageDao(app);
        }
        return instance;
    }

    /**
     * The conversation rows with that peer.
     */
    public List<ChatListItem> queryChatListByPeerId(Long peerId) {
        List<ChatListItem> list = new ArrayList<>();
        // The "time, id" ordering breaks ties by id: rows (id 3, time 5), (id 1, time 5) and (id
        // 7, time 2) come back as 7, 1, 3. A null peerId is bound as the text "null".
        // Try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = helper.getReadableDatabase().query(ChatDbHelper.TABLE_LIST, null,
                "peer_id = ?", new String[]{String.valueOf(peerId)}, null, null, "time, id")) {
            while (cursor.moveToNext()) {
                ChatListItem item = new ChatListItem();
                item.setId(ChatDbHelper.getLong(cursor, "id"));
                item.setPeerId(ChatDbHelper.getLong(cursor, "peer_id"));
                item.setFromId(ChatDbHelper.getLong(cursor, "from_id"));
                item.setToId(ChatDbHelper.getLong(cursor, "to_id"));
                item.setSenderAnchorId(ChatDbHelper.getLong(cursor, "sender_anchor_id"));
                item.setPeerAnchorId(ChatDbHelper.getLong(cursor, "peer_anchor_id"));
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing
                // from the result.
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                item.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("photo")));
                item.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                item.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                list.add(item);
            }
        }
        return list;
    }

    public List<ChatListItem> queryByUserId(long peerId) {
        return queryChatListByPeerId(peerId);
    }

    public List<ChatListItem> findByFriendId(Long peerId) {
        return queryChatListByPeerId(peerId);
    }

    public long insert(ChatListItem item) {
        long id = helper.getWritableDatabase().insert(ChatDbHelper.TABLE_LIST, null, values(item));
        // SQLiteDatabase.insert returns -1 on failure, and that -1 is still stored on the item.
        item.setId(id);
        return id;
    }

    public void update(ChatListItem item) {
        helper.getWritableDatabase().update(ChatDbHelper.TABLE_LIST, values(item),
                "id = ?", new String[]{String.valueOf(item.getId())});
    }

    private static ContentValues values(ChatListItem item) {
        ContentValues values = new ContentValues();
        values.put("peer_id", item.getPeerId());
        values.put("from_id", item.getFromId());
        values.put("to_id", item.getToId());
        values.put("sender_anchor_id", item.getSenderAnchorId());
        values.put("peer_anchor_id", item.getPeerAnchorId());
        values.put("name", item.getName());
        values.put("photo", item.getPhoto());
        values.put("content", item.getContent());
        values.put("time", item.getTime());
        return values;
    }
}
