/*
 * Names and creates the SQLite user_channels table, which pairs user ids with channel ids.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class UserChannelsTable {

    public static final String TABLE_NAME = "user_channels";

    public static final String COL_USER_ID = "userId";

    public static final String COL_CHANNEL_ID = "channelId";

    private UserChannelsTable() {
        // prevent initialization
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // The composite primary key allows many channels per user and many users per channel, but
        // rejects a duplicate (userId, channelId) pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_channels(" +
                COL_USER_ID + " VARCHAR(100), " +
                COL_CHANNEL_ID + " VARCHAR(100), " +
                "PRIMARY KEY(userId,channelId)" +
                ")");
    }
}
