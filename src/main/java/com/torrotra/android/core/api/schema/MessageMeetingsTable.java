/*
 * Defines the message_meetings table, which pairs a message id with a meeting id. Because
 * message_id is the primary key, each message maps to at most one meeting.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class MessageMeetingsTable {
    public static final String TABLE_NAME = "message_meetings";
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_MEETING_ID = "meeting_id";

    private MessageMeetingsTable() {
    }

    /**
     * create message meetings table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS lets this run against a database that already holds the table.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_MESSAGE_ID + " varchar(100) primary key, " +
                        COL_MEETING_ID + " varchar(100)" +
                ")"
        );
    }
}
