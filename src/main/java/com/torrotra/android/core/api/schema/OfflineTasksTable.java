/*
 * Creates the offlineTasks table, one row per objectID, with a task type, a timestamp and a
 * required refId. There is no upgrade method, so an existing table keeps the columns it was
 * created with.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class OfflineTasksTable {

    public static final String TABLE_NAME = "offlineTasks";

    public static final String COL_OBJECT_ID = "objectID";
    public static final String COL_TASK_TYPE = "taskType";
    public static final String COL_TIMESTAMP = "timestamp";
    public static final String COL_REF_ID = "refId";

    private OfflineTasksTable() {
        // Intentionally empty
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // Because objectID is the primary key, a second task with the same objectID conflicts.
        // Because refId is NOT NULL, an insert that leaves it out fails.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COL_OBJECT_ID + " varchar(100) primary key, " +
                COL_TASK_TYPE + " int, " +
                COL_TIMESTAMP + " long long, " +
                COL_REF_ID + " VARCHAR(100) NOT NULL" +
                ")";
        db.execSQL(strSQL);
    }

}
