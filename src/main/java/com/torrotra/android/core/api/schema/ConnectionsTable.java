package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Connections table
 */
public class ConnectionsTable {
    /**
     * Table name
     */
    public static final String TABLE_NAME = "connections";

    // User Id. Primary key
    public static final String COL_USER_ID = "userId";

    // Ingestion date
    public static final String COL_INGESTION_DATE = "ingestionDate";

    // The connection status
    public static final String COL_STATUS = "status";

    private ConnectionsTable() {
        //no instance
    }

    /**
     * create connections table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        // IF NOT EXISTS makes a repeat call a no-op that never changes the columns of an existing
        // table. "long long" contains no INT, so SQLite gives ingestionDate NUMERIC affinity.
        Log.d("Create database table %s", TABLE_NAME);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                    COL_USER_ID + " VARCHAR(100) PRIMARY KEY, " +
                    COL_INGESTION_DATE + " long long, " +
                    COL_STATUS + " int" +
                ")"
        );
    }
}
