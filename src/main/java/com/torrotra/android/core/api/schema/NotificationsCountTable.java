package com.torrotra.android.core.api.schema;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread notification counts, one row per (threadId, userId) pair.
 */
public final class NotificationsCountTable {

    public static final String TABLE_NAME = "NotificationsCount";

    public static final String COL_THREAD_ID = "threadId";
    public static final String COL_USER_ID = "userId";
    public static final String COL_PRETTY_NAME = "prettyName";
    public static final String COL_COUNT = "count";

    private NotificationsCountTable() {
        // Intentionally empty
    }

    /**
     * Reads the count and then writes it back. synchronized stops two calls through this class
     * from reading the same value and losing an increment. Any error is logged and swallowed,
     * leaving the stored count unchanged.
     */
    public static synchronized void incrementCount(@NonNull ISQLiteDatabase db, String threadId, String userId, String name) {
        try {
            int count;
            Cursor cursor = db.query(TABLE_NAME, new String[]{COL_COUNT}, COL_THREAD_ID + "=?" + " AND " + COL_USER_ID + "=?", new String[]{threadId, userId}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndex(COL_COUNT));
                } else {
                    // No row yet, so the first call for a pair stores 1.
                    count = 0;
                }
            } finally {
                CloseableUtils.closeQuietly(cursor);
            }
            count++;
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(COL_THREAD_ID, threadId);
                values.put(COL_USER_ID, userId);
                values.put(COL_PRETTY_NAME, name);
                values.put(COL_COUNT, count);
                // The (threadId, userId) primary key makes this replace the existing row. The
                // stored prettyName therefore always follows the latest call.
                db.insertWithOnConflictReplace(TABLE_NAME, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            Log.e(t, "Error while incrementing count");
        }
    }

    /**
     * Keys are prettyName values, so two users in a thread with the same name collapse into one
     * entry, and the last row read wins. Returns an empty map when there are no rows or the read
     * fails.
     */
    public static synchronized Map<String, Integer> getNotificationsCount(@NonNull ISQLiteDatabase db, String threadId) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{COL_PRETTY_NAME, COL_COUNT}, COL_THREAD_ID + "=?", new String[]{threadId}, null, null, null);
        Map<String, Integer> map = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(cursor.getColumnIndex(COL_PRETTY_NAME)), cursor.getInt(cursor.getColumnIndex(COL_COUNT)));
            }
        } catch (Throwable t) {
            Log.e(t, "Failed to get notifications count");
        } finally {
            CloseableUtils.closeQuietly(cursor);
        }
        return map;
    }

    /**
     * Removes every row but keeps the table. On failure the transaction is never marked
     * successful, so endTransaction rolls the delete back.
     */
    public static synchronized void clearCounts(@NonNull ISQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.delete(NotificationsCountTable.TABLE_NAME, "1=1", null);
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            Log.e(t, "Error drop table");
        }
        db.endTransaction();
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // The composite primary key is what lets incrementCount replace rather than duplicate a
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                COL_THREAD_ID + " VARCHAR(100), " +
                COL_USER_ID + " VARCHAR(100), " +
                COL_PRETTY_NAME + " int, " +
                COL_COUNT + " int, " +
                "PRIMARY KEY(" + COL_THREAD_ID + "," + COL_USER_ID + "))");
    }
}
