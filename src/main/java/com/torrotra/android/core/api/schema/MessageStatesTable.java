/*
 * Defines the message_states table, which stores one status row per objectID together with the
 * stream, message, user and time it refers to, plus an index over objectID, stream and message.
 * The version 20 upgrade converts rows from Message.State values to MessageState.StatusByUser
 * values through four UPDATE statements. Status is stored as an enum ordinal, so reordering the
 * constants of either enum changes what the stored numbers mean.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Message states table
 */
public class MessageStatesTable {
    public static final String TABLE_NAME = "message_states";

    // Object id
    public static final String COL_OBJECT_ID = "objectID";

    //user id
    public static final String COL_USER = "user";

    // Stream id
    public static final String COL_STREAM = "stream";

    // Message id
    public static final String COL_MESSAGE = "message";

    // State
    public static final String COL_STATUS = "status";

    // timestamp
    public static final String COL_TIMESTAMP = "timestamp";

    //date
    public static final String COL_DATE = "date";

    //pretty name
    public static final String COL_PRETTY_NAME = "prettyName";

    /**
     * The index covers objectID, stream and message in that order, so SQLite can use it for
     * lookups that filter on objectID or on a leading prefix of these columns.
     */
    public static final String INDEX_MESSAGE_STATES = "MessageStatesIndex";
    private MessageStatesTable() {
        //private constructor
    }

    /**
     * create message states table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_OBJECT_ID + " varchar(100) primary key, " +
                        COL_STREAM + " varchar(100), " +
                        COL_MESSAGE + " varchar(100), " +
                        COL_STATUS + " int, " +
                        COL_DATE + " varchar(100), " +
                        COL_USER + " varchar(100), " +
                        COL_PRETTY_NAME + " varchar (200), " +
                        COL_TIMESTAMP + " long long" +
                ")"
        );

        // The index is created right after the table, also with IF NOT EXISTS, so both statements
        // can run again without error.
        database.execSQL(
                "CREATE INDEX IF NOT EXISTS " + INDEX_MESSAGE_STATES + " ON " + TABLE_NAME + "(" +
                    COL_OBJECT_ID + "," +
                    COL_STREAM + "," +
                    COL_MESSAGE +
                ")"
        );
    }

    /**
     * upgrades message state table
     * @param database SQLite database
     * @param targetVersion new version
     */
    public static void upgrade(@NonNull ISQLiteDatabase database, int targetVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, targetVersion);
        // Each UPDATE selects rows by the status value present when it runs, so a row changed by
        // an earlier statement can match a later one if the ordinals line up. Keep this order in
        // mind when editing the list.
        if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_20) {
            upgradeStatus(database,Message.State.ReadByAll, MessageState.StatusByUser.UserRead);
            upgradeStatus(database,Message.State.DeliveredToAll, MessageState.StatusByUser.UserDelivered);
            upgradeStatus(database,Message.State.Sent, MessageState.StatusByUser.UserSent);
            upgradeStatus(database,Message.State.Imported, MessageState.StatusByUser.Imported);
        }
    }

    /**
     * Rewrites every row whose status equals from's ordinal: status becomes by's ordinal, and
     * objectID becomes message, user and that ordinal joined by underscores with a _v2 suffix. For
     * message m1, user u7 and an ordinal of 2, objectID becomes m1_u7_2_v2. Because objectID is
     * the primary key, the statement fails if two rows produce the same new key.
     */
    private static void upgradeStatus(@NonNull ISQLiteDatabase database, @NonNull Message.State from, @NonNull MessageState.StatusByUser by) {
        database.execSQL(
                "UPDATE " + TABLE_NAME + " SET " +
                        COL_STATUS + " = " + by.ordinal() +
                        ", " + COL_OBJECT_ID + " = " + COL_MESSAGE + "||\"_\"||" + COL_USER + "||\"_\"||" + by.ordinal() + "||\"_v2\"" +
                        " WHERE " + COL_STATUS + " = " + from.ordinal() + ";"
        );
    }
}
