/*
 * Static front for the channelEntities table: one shared BaseEntitiesTable bound to that name does
 * all the create and upgrade work.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;

public class ChannelEntitiesTable implements EntitiesColumns {
    public static final String TABLE_NAME = "channelEntities";

    /**
     * Built when the class loads, so its table name and index SQL are fixed to channelEntities
     * before any call.
     */
    private  static final BaseEntitiesTable baseEntitiesTable = new BaseEntitiesTable(TABLE_NAME);

    private ChannelEntitiesTable() {
        // utility class
    }

    public static void createTable(@NonNull final ISQLiteDatabase db){
        baseEntitiesTable.createTable(db);
    }

    public static void upgrade(@NonNull final ISQLiteDatabase db, int oldVersion){
        baseEntitiesTable.upgrade(db, oldVersion);
    }

}
