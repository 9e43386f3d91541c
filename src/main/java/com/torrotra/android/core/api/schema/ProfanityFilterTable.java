/*
 * Holds the name and two text columns of the profanity filter table and creates that table, either
 * on a fresh database or when an upgrade reaches version 7. The class is a static holder, and its
 * private constructor prevents instances.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Profanity filter table
 * Stores the pod's profanity expressions, each with its filter mode
 */
public class ProfanityFilterTable {
    public static final String TABLE_NAME = "profanity_filter";
    public static final String COL_EXPRESSION = "expression";
    public static final String COL_MODE = "mode";

    private ProfanityFilterTable() {
    }

    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS lets this run from both a fresh install and the version 7 upgrade without
        // failing when the table is already there.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_EXPRESSION + " TEXT, " +
                        COL_MODE + " TEXT" +
                        ")"
        );
    }

    /**
     * The table came with version 7.
     */
    public static void upgrade(@NonNull ISQLiteDatabase database, int version) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
        // Upgrades to any other version leave the table untouched, so this can be called for every
        // upgrade step.
        if (version == SQLiteOpenHelperBase.DB_VERSION_7) {
            createTable(database);
        }
    }
}
