/*
 * Upgrades the database from version 7 to 8 by adding a suppress message flag to user_entitlement.
 * DEFAULT 0 satisfies NOT NULL and switches the flag off for existing users.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom7To8 : Migration(7, 8) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // user entitlement
        db.execSQL(
            """
            ALTER TABLE user_entitlement
            ADD COLUMN user_entitlement_has_suppress_message_enabled INTEGER NOT NULL DEFAULT 0
            """
        )
    }
}
