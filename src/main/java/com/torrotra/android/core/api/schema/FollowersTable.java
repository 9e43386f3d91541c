/*
 * Defines the followers table, a link table of (userId, followerId) pairs in which each column
 * references contacts.userId. The composite primary key lets a user have many followers but stores
 * each pair only once. Because of IF NOT EXISTS, createTable can be called again without error.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Followers Table
 * Table stores followers of userId to keep track
 * of users who follows userId.
 */
public class FollowersTable {
    public static final String TABLE_NAME = "followers";

    public static final String COL_USER_ID = "userId";

    public static final String COL_FOLLOWER_ID = "followerId";

    //private constructor
    private FollowersTable() {
        //private constructor
    }

    /**
     * create followers table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // Both columns are NOT NULL and both foreign keys point at the contacts primary key, so
        // when foreign key checks are on, SQLite rejects a pair that names an unknown contact.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_USER_ID + " VARCHAR(100) NOT NULL, " +
                        COL_FOLLOWER_ID + " VARCHAR(100) NOT NULL, " +
                        "FOREIGN KEY(" + COL_USER_ID + ") REFERENCES " + ContactsTable.TABLE_NAME + "(" + ContactsTable.COL_USER_ID + "), " +
                        "FOREIGN KEY(" + COL_FOLLOWER_ID + ") REFERENCES " + ContactsTable.TABLE_NAME + "(" + ContactsTable.COL_USER_ID + "), " +
                        "PRIMARY KEY (" + COL_USER_ID + "," + COL_FOLLOWER_ID + ")" +
                        ")"
        );
    }
}
