/*
 * Adds the phone-calls permission flag to federation_entitlement for version 14. DEFAULT 0 gives
 * existing rows a value, which SQLite requires when adding a NOT NULL column.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 13 to version 14
 */
class MigrationFrom13To14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            ALTER TABLE federation_entitlement
            ADD COLUMN federation_entitlement_has_phone_calls_enabled_permission INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
