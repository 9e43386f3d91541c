/*
 * Creates and upgrades one entities table whose name is given at construction, so several wrappers
 * can share this schema and these upgrade steps under different table names. Each row records a
 * span of a message, from indexStart to indexEnd, with its text, type, names and expanded URL,
 * keyed by message id and the span bounds. upgrade applies only the step for the exact old version
 * it receives.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class BaseEntitiesTable implements EntitiesColumns {

    private final String tableName;
    private final String legacyLastMessageEntitiesTableName;
    private final String indexMessageIdSql;

    public BaseEntitiesTable(String tableName) {
        this.tableName = tableName;
        // The legacy name is fixed whatever tableName is, so the version 26 step drops the same
        // table from whichever instance runs it.
        this.legacyLastMessageEntitiesTableName = "lastMessageEntities";
        // The index name is derived from the table name, for example "channelEntities" gives
        // "channelEntities_messageid", so indexes for different entity tables never share a name.
        indexMessageIdSql = "CREATE INDEX IF NOT EXISTS " + tableName + "_messageid" + " ON " + tableName + "(" + "messageId" + ")";
    }

    public void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", tableName);
        // The composite primary key lets a message hold at most one row for each indexStart and
        // indexEnd pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "("
                   + "entityId varchar(100), "
                   + "messageId varchar(100), "
                   + "indexStart int, "
                   + "indexEnd int, "
                   + "text varchar(100), "
                   + "type varchar(100), "
                   + "screenName varchar(100), "
                   + "prettyName varchar(100), "
                   + "userType varchar(100), "
                   + "expandedUrl varchar(100),"
                   + "primary key (messageId, indexStart, indexEnd))");

        db.execSQL(indexMessageIdSql);
    }

    public void upgrade(@NonNull ISQLiteDatabase db, int oldVersion) {
        Log.d("Upgrade database table %s to version %d", tableName, oldVersion);
        if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_25) {
            db.execSQL(indexMessageIdSql);
        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_26) {
            db.execSQL("DROP TABLE IF EXISTS " + legacyLastMessageEntitiesTableName);
        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_40) {
            // Dropping removes every stored row along with the index, so createTable must follow
            // to rebuild both; versions 40 and 41 take this same step.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            createTable(db);
        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_41) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            createTable(db);
        }
    }
}
