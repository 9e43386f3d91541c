package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Keeps track of the upload status of attachments.
 */

public class AttachmentUploadStatusTable {

    public static final String TABLE_NAME               = "attachment_upload_status";
    public static final String COL_FILE_ID              = "fileId";
    // stores whether the upload for a given fileId is complete or not
    public static final String COL_IS_UPLOAD_COMPLETE   = "is_upload_complete";

    private AttachmentUploadStatusTable() {
        // utility class
    }

    /**
     * One row per fileId, the primary key. is_upload_complete is an int because SQLite has no
     * boolean type. IF NOT EXISTS makes a repeated call a no-op.
     */
    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                   + COL_FILE_ID + " varchar(100) primary key, "
                   + COL_IS_UPLOAD_COMPLETE + " int)");

        // this table has no upgrade step
    }

}
