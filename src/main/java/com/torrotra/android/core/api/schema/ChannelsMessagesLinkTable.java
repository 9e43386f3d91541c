/*
 * Creates the join table linking channels to messages. Each row pairs a required channel id with a
 * required message id, and that pair is the primary key, so a message is linked to a given channel
 * at most once. There is no upgrade step; the table is only ever created.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

// This table links a channel to its messages.
public class ChannelsMessagesLinkTable {

    public static final String TABLE_NAME = "channels_messages_link";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_MESSAGE_ID = "messageId";

    private ChannelsMessagesLinkTable() {
        // utility class
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // COL_MESSAGE_ID also names the referenced column, so the messages table must have a
        // messageId column. SQLite enforces these foreign keys only when the connection has
        // foreign key support turned on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                   // field definitions
                   + COL_CHANNEL_ID + " VARCHAR(100) NOT NULL, "
                   + COL_MESSAGE_ID + " VARCHAR(100) NOT NULL, "
                   // foreign key references
                   + "FOREIGN KEY(" + COL_CHANNEL_ID + ") REFERENCES " + ChannelsTable.TABLE_NAME + "(" +
                       ChannelsTable.COL_CHANNEL_ID + "), "
                   + "FOREIGN KEY(" + COL_MESSAGE_ID + ") REFERENCES " + "messages" + "(" +
                       COL_MESSAGE_ID + "), "
                   // primary key
                   + "PRIMARY KEY (" + COL_CHANNEL_ID + "," + COL_MESSAGE_ID + ")" +
                   ")");
    }
}
