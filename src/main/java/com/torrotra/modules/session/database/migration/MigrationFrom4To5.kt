/*
 * Adds the pod_version table at version 5 without touching any existing table or row.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing pod_version table as it is. The three version parts are
        // stored as separate integers, and all of them are required.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS pod_version(
                pod_version_last_update_datetime TEXT NOT NULL,
                pod_version_pod_version_major INTEGER NOT NULL,
                pod_version_pod_version_minor INTEGER NOT NULL,
                pod_version_pod_version_patch INTEGER NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
    }
}
