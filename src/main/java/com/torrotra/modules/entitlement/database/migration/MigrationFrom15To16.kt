package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 15 to version 16
 */
class MigrationFrom15To16 : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The column is nullable and has no default, so existing rows hold NULL until they are
        // written again.
        db.execSQL(
            """
            ALTER TABLE federation_entitlement
            ADD COLUMN federation_entitlement_virtual_phone_number TEXT
            """
        )
    }
}
