package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 12 to version 13
 */
class MigrationFrom12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS turns this into a no-op when the view is absent.
        db.execSQL(
            """
            DROP VIEW IF EXISTS meeting_setting_and_entitlement_rule
            """
        )
    }
}
