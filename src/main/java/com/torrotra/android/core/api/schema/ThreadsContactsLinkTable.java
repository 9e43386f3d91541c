/*
 * Creates the link table that pairs threads with contacts and marks whether the contact owns the
 * thread. upgrade adds the isOwner column to tables created before version 3.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ThreadsContactsLinkTable {

    public static final String TABLE_NAME = "threads_contacts_link";

    public static final String COL_THREAD_ID = "threadId";
    public static final String COL_CONTACT_ID = "contactId";
    public static final String COL_IS_OWNER = "isOwner";
    public static final String INDEX_THREADS_CONTACTS_LINK_THREAD_ID = "threads_contacts_link_threadid";

    private ThreadsContactsLinkTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                COL_THREAD_ID + " VARCHAR(100) NOT NULL, " +
                COL_CONTACT_ID + " VARCHAR(100) NOT NULL, " +
                COL_IS_OWNER + " int, " +
                "FOREIGN KEY(" + COL_THREAD_ID + ") REFERENCES threads(threadId), " +
                "FOREIGN KEY(" + COL_CONTACT_ID + ") REFERENCES contacts(userId), " +
                "PRIMARY KEY (" + COL_CONTACT_ID + "," + COL_THREAD_ID + ")" +
                ")";
        db.execSQL(strSQL);
        // The primary key starts with contactId, so finding every contact in a thread needs this
        // separate index on threadId.
        strSQL = "CREATE INDEX IF NOT EXISTS " + INDEX_THREADS_CONTACTS_LINK_THREAD_ID + " on " + TABLE_NAME + "(" + ThreadsContactsLinkTable.COL_THREAD_ID + ")";
        db.execSQL(strSQL);
    }

    /**
     * Tables created before version 3 lack isOwner, so that version adds it as an int, matching
     * createTable; other versions change nothing.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
        if (version == SQLiteOpenHelperBase.DB_VERSION_3) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_OWNER, "int");
        }
    }

}
