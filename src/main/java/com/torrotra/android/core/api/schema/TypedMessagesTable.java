/*
 * Holds the column names and DDL of the SQLite typedmessages table and either builds or migrates
 * it. The column list is kept as two strings, the two original columns and the latest four, so
 * createTable and the version 11 upgrade step share the same definitions.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class TypedMessagesTable {

    public static String TABLE_NAME = "typedmessages";

    public static String COL_THREAD_ID = "threadId";

    public static String COL_TYPED_MESSAGE = "typedMessage";

    public static String COL_ORIGINAL_MESSAGE_ID = "orginalMessageId";

    public static String COL_ORIGINAL_MESSAGE_TYPE = "orginalMessageType";

    /**
     * threadId is the primary key, so each thread holds at most one typed message row.
     */
    public static String COLUMNS_DDL_ORIGINAL = COL_THREAD_ID + " varchar(100) primary key, " + COL_TYPED_MESSAGE + " varchar(100)";

    public static String COLUMNS_DDL_LATEST = COLUMNS_DDL_ORIGINAL + ", " + COL_ORIGINAL_MESSAGE_ID + " varchar(100), " + COL_ORIGINAL_MESSAGE_TYPE + " varchar(100)";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // New databases get all four columns at once, so they need none of the upgrade steps.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMNS_DDL_LATEST + ")");
    }

    public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
        // Version 11 creates the table with only the two original columns, then versions 32 and 44
        // add one column each, so an old database that passes all three steps ends with the same
        // columns as COLUMNS_DDL_LATEST. If createTable already ran, IF NOT EXISTS leaves the
        // table untouched.
        if (version == SQLiteOpenHelperBase.DB_VERSION_11) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMNS_DDL_ORIGINAL + ")");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_32) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ORIGINAL_MESSAGE_ID, "varchar(100)");
        } else if (version == SQLiteOpenHelperBase.DB_VERSION_44) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ORIGINAL_MESSAGE_TYPE, "varchar(100)");
        }
    }
}
