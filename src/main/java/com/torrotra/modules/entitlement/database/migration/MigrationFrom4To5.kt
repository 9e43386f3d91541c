/*
 * Upgrades the database from version 4 to 5 by adding a hide DLP details flag to pod_entitlement,
 * stored as 0 on every existing row.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod entitlement
        db.execSQL(
            """
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_hide_dlp_details_enabled INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
