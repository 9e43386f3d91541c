/*
 * Upgrades the database from version 8 to 9 by adding a read-only room form reply flag to
 * pod_entitlement. DEFAULT 0 satisfies NOT NULL for existing rows.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom8To9 : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod entitlement
        db.execSQL(
            """
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_form_reply_in_read_only_room_enabled INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
