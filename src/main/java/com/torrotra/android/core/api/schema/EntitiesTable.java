package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;

/**
 * Table to store entities
 */
public class EntitiesTable implements EntitiesColumns {
    public static final String TABLE_NAME = "entities";

    /**
     * One shared instance is built at class load with this table's name. createTable and upgrade
     * both delegate to it, so the schema logic lives there.
     */
    private static final BaseEntitiesTable baseEntitiesTable = new BaseEntitiesTable(TABLE_NAME);

    //private constructor
    private EntitiesTable() {
        //private constructor
    }

    /**
     * Create entities table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        baseEntitiesTable.createTable(database);
    }

    /**
     * Upgrade entities table
     * @param database SQLite database
     * @param targetVersion new version
     */
    public static void upgrade(@NonNull ISQLiteDatabase database, int targetVersion) {
        baseEntitiesTable.upgrade(database,targetVersion);
    }
}
