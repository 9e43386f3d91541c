/*
 * Creates the rich_message_data table, which stores numbered pieces of data for each message in a
 * stream, with two indexes. upgrade adds the messageId index to tables created before version 25,
 * since the unique index alone does not serve lookups by messageId.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RichMessageDataTable {

    public static final String TABLE_NAME = "rich_message_data";
    public static final String INDEX_RICH_MESSAGE_DATA_STREAM_MESSAGE = "RichMessageDataStreamMessageIndex";
    private static final String INDEX_MESSAGE_ID = "rich_message_data_messageid";
    /**
     * Qualifying COL_MESSAGE_ID with the class name lets this initializer use a field declared
     * further down. Because that field is a compile-time constant, its value here is already
     * "messageId".
     */
    private static final String INDEX_MESSAGE_ID_SQL = "CREATE INDEX IF NOT EXISTS " + INDEX_MESSAGE_ID + " ON " + TABLE_NAME + "(" + RichMessageDataTable.COL_MESSAGE_ID + ")";

    public static final String COL_OBJECT_ID = "objectID";
    public static final String COL_STREAM_ID = "streamId";
    public static final String COL_MESSAGE_ID = "messageId";
    public static final String COL_IDX = "idx";
    public static final String COL_MESSAGE_DATA = "messageData";
    public static final String COL_TITLE = "title";
    public static final String COL_TYPE = "type";

    private RichMessageDataTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COL_OBJECT_ID + " VARCHAR(100) primary key, " +
                COL_STREAM_ID + " varchar(100), " +
                COL_MESSAGE_ID + " varchar(100), " +
                COL_IDX + " int, " +
                COL_MESSAGE_DATA + " varchar(5000), " +
                COL_TITLE + " varchar(100), " +
                COL_TYPE + " varchar(100)" +
                ")";
        db.execSQL(strSQL);
        // Each (streamId, messageId, idx) triple can appear only once. For example, a second (s1,
        // m1, 0) row fails, while (s1, m1, 1) is accepted as the next piece.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_RICH_MESSAGE_DATA_STREAM_MESSAGE + " ON " + TABLE_NAME + "(" + COL_STREAM_ID + "," + COL_MESSAGE_ID + "," + COL_IDX + ")");
        // The unique index starts with streamId, so a lookup by messageId alone needs this
        // separate index.
        db.execSQL(INDEX_MESSAGE_ID_SQL);
    }

    /**
     * Only version 25 changes this table, so every other version passes through with no effect.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
        if (version == SQLiteOpenHelperBase.DB_VERSION_25) {
            db.execSQL(INDEX_MESSAGE_ID_SQL);
        }
    }
}
