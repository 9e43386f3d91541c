/*
 * Adds the edit-contact and edit-contact-email flags to federation_entitlement for version 15.
 * SQLite's ALTER TABLE adds one column per statement, hence two statements, and DEFAULT 0
 * satisfies NOT NULL for existing rows.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 14 to version 15
 */
class MigrationFrom14To15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            ALTER TABLE federation_entitlement
            ADD COLUMN federation_entitlement_has_edit_contact_permission INTEGER NOT NULL DEFAULT 0
            """
        )
        db.execSQL(
            """
            ALTER TABLE federation_entitlement
            ADD COLUMN federation_entitlement_has_edit_contact_email_permission INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
