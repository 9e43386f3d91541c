/*
 * Creates a key/value table that holds at most one value per key.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class PreferencesTable {

    public static final String TABLE_NAME = "preferences";

    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";

    private PreferencesTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // A second insert of the same key conflicts. A null value is rejected because of NOT NULL,
        // and the 1000 length is not enforced by SQLite.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COL_KEY + " VARCHAR(100) primary key, " +
                COL_VALUE + " VARCHAR(1000) NOT NULL" +
                ")";
        db.execSQL(strSQL);
    }
}
