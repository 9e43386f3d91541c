/*
 * Upgrades the database from version 5 to 6 by adding a cross pod form reply flag to
 * pod_entitlement, stored as 0 on every existing row.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom5To6 : Migration(5, 6) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod entitlement
        db.execSQL(
            """
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_form_reply_in_cross_pod_enabled INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
