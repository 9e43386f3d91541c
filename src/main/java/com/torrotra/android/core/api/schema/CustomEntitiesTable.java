package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * custom entities table
 */
public class CustomEntitiesTable implements CustomEntitiesColumns {
    public static final String TABLE_NAME = "customEntities";

    //private constructor
    private CustomEntitiesTable() {
        //private constructor
    }

    /**
     * create custom entities table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // Fresh installs and the version 39 rebuild both use this, so every database ends with
        // this two-column layout.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        "messageId varchar(100) primary key, "+
                        "json text" +
                        ")"
        );
    }

    /**
     * upgrade custom entities table
     * @param database SQLite database
     * @param targetVersion new version
     */
    public static void upgrade(@NonNull ISQLiteDatabase database, int targetVersion) {
        // Version 28 describes a four-column layout, but IF NOT EXISTS leaves any customEntities
        // table already present exactly as it is.
        if (targetVersion == SQLiteOpenHelperBase.DB_VERSION_28) {
            //Create new customEntities table. Upgrades from pre v28.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        "objectID varchar(100) primary key, " +
                        "streamId varchar(100), " +
                        "messageId varchar(100), " +
                        "json text" +
                ")"
            );
        } else if (targetVersion == SQLiteOpenHelperBase.DB_VERSION_39) {
            //Drop and recreate the customEntities table.
            database.execSQL(
                    "DROP TABLE IF EXISTS " +
                            TABLE_NAME
            );
            // The drop discards every stored row first. createTable then builds the two-column
            // layout under the freed name.
            createTable(database);
        }
    }



}
