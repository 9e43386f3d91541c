/*
 * Keeps one row per thread that points at that thread's last message by messageId. createTable
 * builds the three-column form with a foreign key to messages. upgrade handles one target version
 * per call: it adds legacy columns for versions 10, 18 and 24, and for version 26 it moves the
 * legacy data into messages and rebuilds the table in its three-column form. The LEGACY_ names
 * appear only in upgrade paths, never in createTable.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * last messages table
 */
public class LastMessagesTable {
    public static final String TABLE_NAME = "lastMessages";
    /**
     * Primary key, so a thread has at most one last-message row.
     */
    public static final String COL_THREAD_ID = "threadId";
    public static final String COL_INGESTION_DATE = "ingestionDate";
    /**
     * References messages(messageId) both in createTable and in the table rebuilt at version 26.
     */
    public static final String COL_MESSAGE_ID = "messageId";

    // Legacy columns
    public static final String LEGACY_COL_SUPPRESSED = "suppressed";
    public static final String LEGACY_COL_SENDER_ID = "senderId";
    public static final String LEGACY_COL_EVENT_TYPE = "eventType";
    public static final String LEGACY_COL_SENDER_NAME = "senderName";
    public static final String LEGACY_COL_BODY = "body";
    public static final String LEGACY_COL_MESSAGE_STATE = "messageState";
    public static final String LEGACY_COL_EF_RESULT_STATUS = "efResultStatus";

    //private constructor
    private LastMessagesTable() {
        //private constructor
    }

    /**
     * create last messages table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_THREAD_ID + " varchar(100) primary key, " +
                        COL_INGESTION_DATE + " long long, " +
                        COL_MESSAGE_ID + " varchar(100), " +
                        "FOREIGN KEY (" + COL_MESSAGE_ID + ") REFERENCES messages(messageId)" +
                        ");"
        );
    }

    /**
     * upgrade last messages table
     * @param database SQLite database
     * @param targetVersion new version
     */

    public static void upgrade(@NonNull ISQLiteDatabase database, int targetVersion) {
        // Only the branch equal to targetVersion runs; any other value just logs.
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, targetVersion);
        if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_10) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_SENDER_ID, "varchar(100)");
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_SENDER_NAME, "varchar(100)");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_18) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_MESSAGE_STATE, "int");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_24) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_EF_RESULT_STATUS, "int");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_26) {
            upgradeTableAndSetsForeignKey(database);
        }
    }

    /**
     * Copies every lastMessages row into messages, matching columns by position: senderId goes to
     * userId, senderName to prettyName, messageState to state and efResultStatus to
     * msgDeliveryResponsePayload. OR IGNORE skips any row that would break a constraint on
     * messages instead of failing the whole statement. The statement reads the legacy columns, so
     * it must run while the old table still has them.
     */
    private static void insertOrIgnoreLastMessageInMessagesTable(@NonNull ISQLiteDatabase database) {
        database.execSQL(
                "INSERT OR IGNORE INTO messages(" +
                        "threadId, " +
                        "ingestionDate, " +
                        "messageId, " +
                        "body, " +
                        "eventType, " +
                        "suppressed, " +
                        "userId, " +
                        "prettyName, " +
                        "state, " +
                        "msgDeliveryResponsePayload) " +

                "SELECT " +
                        COL_THREAD_ID + ", " +
                        COL_INGESTION_DATE + ", " +
                        COL_MESSAGE_ID + ", " +
                        LEGACY_COL_BODY + ", " +
                        LEGACY_COL_EVENT_TYPE + ", " +
                        LEGACY_COL_SUPPRESSED + ", " +
                        LEGACY_COL_SENDER_ID + ", " +
                        LEGACY_COL_SENDER_NAME + ", " +
                        LEGACY_COL_MESSAGE_STATE + ", " +
                        LEGACY_COL_EF_RESULT_STATUS +

                " FROM " + TABLE_NAME);
    }

    /**
     * Rebuilds the table because SQLite's ALTER TABLE cannot add a foreign key. The copy into
     * messages runs first. A new table with the target schema is then created and filled from the
     * three kept columns, and finally it replaces the original through a drop and a rename.
     */
    private static void upgradeTableAndSetsForeignKey(@NonNull ISQLiteDatabase database) {
        insertOrIgnoreLastMessageInMessagesTable(database);

        final String COL_NAME_SEPARATOR = ", ";
        final String PRIMARY_KEY = "primary key";
        final String COL_LONG_LONG = "long long";
        final String COL_VARCHAR_100 = "varchar(100)";
        final String FOREIGN_KEY = "FOREIGN KEY";
        final String MESSAGE_TABLE_NAME = "messages";
        final String BACKUP_TABLE = "lastMessageTable_Backup";

        // This statement has no IF NOT EXISTS, so it fails if a table named by BACKUP_TABLE
        // already exists.
        database.execSQL("CREATE TABLE " + BACKUP_TABLE + "(" +
                COL_THREAD_ID + " " + COL_VARCHAR_100 + " " + PRIMARY_KEY + ", " +
                COL_INGESTION_DATE + " " + COL_LONG_LONG + COL_NAME_SEPARATOR +
                COL_MESSAGE_ID + " " + COL_VARCHAR_100 + COL_NAME_SEPARATOR  +
                FOREIGN_KEY + "(" + COL_MESSAGE_ID + ") " + "REFERENCES " +
                MESSAGE_TABLE_NAME + "(" + COL_MESSAGE_ID + ")" + ");");

        database.execSQL("INSERT INTO " + BACKUP_TABLE + " ( " +
                COL_THREAD_ID + COL_NAME_SEPARATOR +
                COL_INGESTION_DATE + COL_NAME_SEPARATOR +
                COL_MESSAGE_ID + " ) " +
                "SELECT " + COL_THREAD_ID + COL_NAME_SEPARATOR +
                COL_INGESTION_DATE + COL_NAME_SEPARATOR +
                COL_MESSAGE_ID + " FROM " + TABLE_NAME + ";");

        // Dropping the table discards the legacy columns; their data survives only through the
        // earlier copy into messages.
        database.execSQL("DROP TABLE " + TABLE_NAME + ";");
        // After the rename, the rebuilt table carries the name that createTable and the upgrade
        // statements use.
        database.execSQL("ALTER TABLE " + BACKUP_TABLE + " RENAME TO " + TABLE_NAME + ";"
        );
    }
}
