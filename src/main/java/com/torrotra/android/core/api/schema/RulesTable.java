/*
 * Creates the rules table, which can hold many rules per channel, each identified by its channel,
 * identifier and connector together.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RulesTable {

    public static final String TABLE_NAME = "rules";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_IDENTIFIER = "identifier";
    public static final String COL_CONNECTOR = "connector";
    public static final String COL_DEFINITION_TYPE = "definitionType";
    public static final String COL_CREATION_DATE = "creationDate";
    public static final String COL_TEXT = "text";
    public static final String COL_TYPE = "type";

    private RulesTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // Under the composite key, the same identifier can appear under two connectors in one
        // channel, but a repeated triple conflicts. The key columns lack NOT NULL, and SQLite
        // allows NULL in non-integer primary keys, so rows with a NULL part do not collide.
        // Columns are declared in a different order than the constants, so inserts must name their
        // columns.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COL_CHANNEL_ID + " VARCHAR(100), " +
                COL_CONNECTOR + " int, " +
                COL_CREATION_DATE + " int, " +
                COL_DEFINITION_TYPE + " int, " +
                COL_IDENTIFIER + " VARCHAR(100), " +
                COL_TEXT + " VARCHAR(100), " +
                COL_TYPE + " VARCHAR(100), " +
                "PRIMARY KEY(" + COL_CHANNEL_ID + "," + COL_IDENTIFIER + "," + COL_CONNECTOR + ")" +
                ")";
        db.execSQL(strSQL);
    }

}
