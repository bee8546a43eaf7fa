/*
 * Creates the version-1 schema of the local chat database and offers a cursor helper for nullable
 * numbers. Message rows and conversation-list rows live in two tables; each table has its own
 * autoincrement id and a peer_id column.
 */
package com.briralix.date.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: chat records (chat_message) and conversation rows (chat_list).
 */
public class ChatDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_MESSAGE = "chat_message";
    public static final String TABLE_LIST = "chat_list";

    public ChatDbHelper(Context context) {
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when chat.db does not exist yet. The from and to ids are text in
        // chat_message but integers in chat_list.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " peer_id INTEGER, from_id TEXT, to_id TEXT, content TEXT, type INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_LIST + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " peer_id INTEGER, from_id INTEGER, to_id INTEGER, sender_anchor_id INTEGER,"
                + " peer_anchor_id INTEGER, name TEXT, photo TEXT, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // Returns null for an SQL NULL instead of 0, so callers can tell a missing value from
        // zero; getColumnIndexOrThrow throws IllegalArgumentException when the column is not in
        // the result.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
