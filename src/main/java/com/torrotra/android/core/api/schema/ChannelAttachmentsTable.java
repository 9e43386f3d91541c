/*
 * Creates and upgrades the channel_files table. It shares the attachment column layout with the
 * files table but gets only the unique stream and message index, with no separate messageId index.
 * upgrade has steps only for old versions 33 and 47, each adding one column; any other version
 * changes nothing.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ChannelAttachmentsTable implements AttachmentsColumns {

    public static final String  TABLE_NAME = "channel_files";

    public static final String INDEX_STREAM_MESSAGE = "channel_filesStreamMessageIndex";

    private ChannelAttachmentsTable() {
        // utility class
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +"(" +
                       COLUMNS_DDL + ")");

        // The index name differs from the files table's, since SQLite index names are shared
        // across the whole database and both tables live side by side.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_STREAM_MESSAGE + " ON " + TABLE_NAME + "(" +
                       INDEX_DDL + ")");
    }

    public static void upgrade(@NonNull ISQLiteDatabase db,
                               int oldVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
        if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_33) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_LOCAL_URI, "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_47) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_UPDATED_MESSAGE_ID, "varchar(100)");
        }
    }
}
