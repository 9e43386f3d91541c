/*
 * Builds the messages table and its four indexes from the MessagesColumns definitions, and brings
 * an existing table forward one schema version per upgrade call. createTable produces the full
 * current schema, so a fresh database needs no upgrade steps. upgrade changes only the versions
 * that altered this table. Every CREATE statement uses IF NOT EXISTS, so calling createTable on a
 * database that already has the table leaves it and its indexes as they are.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class MessagesTable implements MessagesColumns {

    public static final String TABLE_NAME = "messages";

    /**
     * Derived names come out as "messages_cmid" and "messages_state"; the object hash index name
     * below is written out instead of derived.
     */
    private static final String INDEX_CMID = TABLE_NAME + "_" + COL_CMID;
    /**
     * A unique index rejects a second row with the same cmid, though SQLite still allows several
     * NULL cmids. Building this index over rows that already contain duplicate values fails.
     */
    private static final String INDEX_CMID_SQL = "CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_CMID + " ON " + TABLE_NAME + "(" + COL_CMID + ")";
    private static final String INDEX_MESSAGE_STATE = TABLE_NAME + "_" + COL_STATE;
    private static final String INDEX_MESSAGE_STATE_SQL = "CREATE INDEX IF NOT EXISTS " + INDEX_MESSAGE_STATE + " ON " + TABLE_NAME + "(" + COL_STATE + ")";
    private static final String INDEX_OBJECT_HASH = "messages_objecthash";
    private static final String INDEX_OBJECT_HASH_SQL = "CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_OBJECT_HASH + " ON " + TABLE_NAME + "(" + COL_OBJECT_HASH + ")";

    public static final String INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID = "messages_threadid_ingestiondate_messageid";

    private MessagesTable() {
        // Intentionally empty
    }

    /**
     * The table is created before its indexes because CREATE INDEX needs the table to exist.
     */
    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMNS_DDL + ")";
        db.execSQL(strSQL);
        db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID + " ON " + TABLE_NAME + "(" + INDEX_DDL + ")");
        db.execSQL(INDEX_OBJECT_HASH_SQL);
        db.execSQL(INDEX_CMID_SQL);
        db.execSQL(INDEX_MESSAGE_STATE_SQL);
    }

    /**
     * Each branch matches one exact version. A database at version 30 reaches the current schema
     * only if this is called with every later version in turn. Calls with 31, 36 and 37 add
     * bookmarkDate, then presentationML and entityJSON, then isRich; any other value changes
     * nothing.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
        if (version == SQLiteOpenHelperBase.DB_VERSION_4) {
            // Column types here repeat those in COLUMNS_DDL, so upgraded tables and freshly
            // created ones end up with the same declared types.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_DISCLAIMER_TEXT, "varchar(100)");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_9) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_IMPORTED, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IMPORT_DATE, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IMPORT_USER_ID, "varchar(100)");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_19) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_OBJECT_HASH, "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_MSG_DELIVERY_RESPONSE_PAYLOAD, "varchar(200)");
            // The index is created after the objectHash column is added, since it cannot be built
            // on a column that does not exist yet.
            db.execSQL(INDEX_OBJECT_HASH_SQL);
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_25) {
            // Like any unique index, this fails if existing rows already share a cmid.
            db.execSQL(INDEX_CMID_SQL);
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_27) {
            db.execSQL(INDEX_MESSAGE_STATE_SQL);
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_29) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_BOOKMARKED, "int");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_31) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_BOOKMARK_DATE, "long");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_36) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_PRESENTATION_ML, "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ENTITY_JSON, "varchar(100)");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_37) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_RICH, "int");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_38) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_FORM_REPLY, "int");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_42) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ON_BEHALF_OF_USER_ID, "varchar(100)");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_43) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_HAS_SYMPHONY_ELEMENTS, "int");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_47) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_UPDATED_MESSAGE_ID, "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_UPDATED_INGESTION_DATE, "long long");
        }
    }

}
