/*
 * Creates and upgrades the attachments table named files, using the shared attachment column
 * layout. createTable builds the table, then a unique index over the shared index columns and a
 * plain index on messageId. upgrade runs only the step for the exact old version it receives.
 * deleteAttachments removes every row belonging to one message id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class AttachmentsTable implements AttachmentsColumns {

    public static final String TABLE_NAME = "files";

    private static final String INDEX_MESSAGE_ID = "files_messageid";

    /**
     * Kept as a constant because both createTable and the version 25 upgrade step run it; IF NOT
     * EXISTS makes running it again harmless.
     */
    private static final String INDEX_MESSAGE_ID_SQL = "CREATE INDEX IF NOT EXISTS " + INDEX_MESSAGE_ID +
                                                       " ON " + TABLE_NAME + "(" + COL_MESSAGE_ID + ")";

    public static final String INDEX_STREAM_MESSAGE = "filesStreamMessageIndex";

    private AttachmentsTable() {
        // utility class
    }

    public static void deleteAttachments(@NonNull ISQLiteDatabase db,
                                         String messageId) {
        // The message id is bound through the placeholder rather than joined into the SQL; every
        // matching row is removed, and no match removes nothing.
        db.delete(TABLE_NAME, COL_MESSAGE_ID + "=?", new String[] {messageId});
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                       COLUMNS_DDL + ")");

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_STREAM_MESSAGE + " ON " + TABLE_NAME + "(" +
                       INDEX_DDL + ")");

        db.execSQL(INDEX_MESSAGE_ID_SQL);
    }

    public static void upgrade(@NonNull ISQLiteDatabase db,
                               int oldVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
        // Each branch matches one exact old version, and a version with no branch changes nothing,
        // so moving across several versions takes one call per version. For example, going from 14
        // to 17, the call for 14 adds the four dimension columns and the call for 16 adds the
        // encrypted file key.
        if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_14) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_HEIGHT, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_WIDTH, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_THUMBNAIL_WIDTH, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_THUMBNAIL_HEIGHT, "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_16) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ENCRYPTED_FILE_KEY, "varchar(200)");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_25) {
            db.execSQL(INDEX_MESSAGE_ID_SQL);

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_33) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_LOCAL_URI, "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_47) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_UPDATED_MESSAGE_ID, "varchar(100)");
        }
    }

}
