/*
 * Creates the ruleGroups table, with one row per channel holding an integer operator.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RuleGroupsTable {

    public static final String TABLE_NAME = "ruleGroups";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_OPERATOR = "operator";

    private RuleGroupsTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // Because channelId is the primary key, a channel can have at most one rule group row.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COL_CHANNEL_ID + " VARCHAR(100) PRIMARY KEY, " +
                COL_OPERATOR + " int" +
                ")";
        db.execSQL(strSQL);
    }

}
