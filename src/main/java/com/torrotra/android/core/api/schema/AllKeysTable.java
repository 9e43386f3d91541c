/*
 * Defines a key/value table, one row per text key declared up to 100 characters, with a text value
 * declared up to 4000.
 */
package com.torrotra.android.core.api.schema;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class AllKeysTable {

    public static final String TABLE_NAME = "allKeys";
    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";

    private AllKeysTable() {
        // utility class
    }

    public static void createTable(ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS makes the call harmless on an existing database, and the primary key
        // allows only one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                   COL_KEY + " VARCHAR(100) primary key, " +
                   COL_VALUE + " VARCHAR(4000))");

        // No upgrade to handle for this table
    }
}
