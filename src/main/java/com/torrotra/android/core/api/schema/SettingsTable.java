/*
 * Creates the settings table, with one row per userId holding that user's current thread, channel
 * ids and pod id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class SettingsTable {

    public static final String TABLE_NAME = "settings";

    public static final String COL_USER_ID = "userId";
    public static final String COL_MY_CURRENT_THREAD_ID = "myCurrentThreadId";
    public static final String COL_FOLLOWING_CHANNEL_ID = "followingChannelId";
    public static final String COL_MENTIONS_CHANNEL_ID = "mentionsChannelId";
    public static final String COL_POD_ID = "podId";

    private SettingsTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // userId is the primary key, so each user has a single settings row. The varchar widths
        // are not enforced by SQLite, so longer values are still stored.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                COL_USER_ID + " varchar(100) primary key, " +
                COL_MY_CURRENT_THREAD_ID + " varchar(400), " +
                COL_FOLLOWING_CHANNEL_ID + " varchar(500), " +
                COL_MENTIONS_CHANNEL_ID + " varchar(500), " +
                COL_POD_ID + " int" +
                ")";
        db.execSQL(strSQL);
    }

}
