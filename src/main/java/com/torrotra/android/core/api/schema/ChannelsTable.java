/*
 * Column names and creation statement for the channels table, one row per channelId, holding the
 * owning user id, creation date, name, creator and the editable and searchable flags stored as
 * ints. ChannelsMessagesLinkTable uses TABLE_NAME and COL_CHANNEL_ID in its foreign key, so
 * renaming either one changes that table too.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class ChannelsTable {
    public static final String TABLE_NAME = "channels";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_USER_ID = "userId";
    public static final String COL_CREATION_DATE = "creationDate";
    public static final String COL_EDITABLE = "editable";
    public static final String COL_NAME = "name";
    public static final String COL_CREATOR_NAME = "creatorName";
    public static final String COL_CREATOR_ID = "creatorId";
    public static final String COL_SEARCHABLE = "searchable";

    private ChannelsTable() {
        // utility class
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // COL_USER_ID also names the referenced column in contacts, and creationDate is declared
        // int.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                   + COL_CHANNEL_ID + " VARCHAR(100) PRIMARY KEY, "
                   + COL_USER_ID + " VARCHAR(100), "
                   + COL_CREATION_DATE + " int, "
                   + COL_EDITABLE + " int, "
                   + COL_NAME + " VARCHAR(100), "
                   + COL_CREATOR_NAME + " VARCHAR(100), "
                   + COL_CREATOR_ID + " VARCHAR(100), "
                   + COL_SEARCHABLE + " int, "
                   // foreign key references
                   + "FOREIGN KEY(" + COL_USER_ID + ") REFERENCES " + "contacts" + "(" +
                       COL_USER_ID + ")"
                   + ")");
    }
}
