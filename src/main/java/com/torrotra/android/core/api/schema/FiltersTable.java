/*
 * Holds the name and DDL of the filters table, in which each row is keyed by filterId and carries
 * a name and an integer type. createTable uses IF NOT EXISTS, so it can run against a database
 * that already has the table.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Filters table
 * Saved filters by users
 */
public class FiltersTable {
    public static final String TABLE_NAME = "filters";
    /**
     * Primary key, so each filterId appears in at most one row.
     */
    public static final String COL_FILTER_ID = "filterId";

    public static final String COL_NAME = "name";

    public static final String COL_TYPE = "type";

    //private constructor
    private FiltersTable() {
        //private constructor
    }

    /**
     * create filters table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_FILTER_ID + " varchar(100) primary key, " +
                        COL_NAME + " varchar(100), " +
                        COL_TYPE + " int" +
                        ")"
        );
    }
}
