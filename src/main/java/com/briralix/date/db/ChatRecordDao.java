/*
 * Reads and writes chat records in ChatDbHelper.TABLE_MESSAGE as ChatMessage objects. A single
 * instance, tied to the application context, owns its own ChatDbHelper. queryByPeerId and its two
 * aliases load the records of one peer, while insert, update and delete each touch one row; update
 * and delete match the row by the message's id. insert writes the new row id onto the message, and
 * update and delete rely on that id.
 */
package com.briralix.date.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.briralix.date.utils.db.ChatDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the chat records (ChatMessage).
 */
public class ChatRecordDao {

    private static ChatRecordDao instance;
    private final Context context;
    private final ChatDbHelper helper;

    private ChatRecordDao(Context context) {
        this.context = context;
        this.helper = new ChatDbHelper(context);
    }

    /**
     * The caller's context is replaced by its application context, and the instance is rebuilt
     * only when that object differs from the stored one.
     */
    public static synchronized ChatRecordDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ChatRecordDao(app);
        }
        return instance;
    }

    /**
     * The records with that peer, oldest first.
     */
    public List<ChatMessage> queryByPeerId(Long peerId) {
        List<ChatMessage> list = new ArrayList<>();
        // Rows sort by time, then by id when times are equal: ids 4 and 2, both at time 10, come
        // back as 2 then 4. The cursor closes when the block ends, even on an exception.
        try (Cursor cursor = helper.getReadableDatabase().query(ChatDbHelper.TABLE_MESSAGE, null,
                "peer_id = ?", new String[]{String.valueOf(peerId)}, null, null, "time, id")) {
            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage();
                message.setId(ChatDbHelper.getLong(cursor, "id"));
                message.setPeerId(ChatDbHelper.getLong(cursor, "peer_id"));
                // from_id and to_id are read as text to match ChatMessage's String ids.
                message.setFromId(cursor.getString(cursor.getColumnIndexOrThrow("from_id")));
                message.setToId(cursor.getString(cursor.getColumnIndexOrThrow("to_id")));
                message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                message.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                list.add(message);
            }
        }
        return list;
    }

    public List<ChatMessage> queryByUserId(long peerId) {
        return queryByPeerId(peerId);
    }

    public List<ChatMessage> findByFriendId(Long peerId) {
        return queryByPeerId(peerId);
    }

    public long insert(ChatMessage message) {
        long id = helper.getWritableDatabase().insert(ChatDbHelper.TABLE_MESSAGE, null, values(message));
        // On failure, insert returns -1 and the message keeps that id.
        message.setId(id);
        return id;
    }

    public void update(ChatMessage message) {
        helper.getWritableDatabase().update(ChatDbHelper.TABLE_MESSAGE, values(message),
                "id = ?", new String[]{String.valueOf(message.getId())});
    }

    public void delete(ChatMessage message) {
        helper.getWritableDatabase().delete(ChatDbHelper.TABLE_MESSAGE,
                "id = ?", new String[]{String.valueOf(message.getId())});
    }

    private static ContentValues values(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("peer_id", message.getPeerId());
        // Every column is written, so on update a null field on the message stores NULL in its
        // column.
        values.put("from_id", message.getFromId());
        values.put("to_id", message.getToId());
        values.put("content", message.getContent());
        values.put("type", message.getType());
        values.put("time", message.getTime());
        return values;
    }
}
