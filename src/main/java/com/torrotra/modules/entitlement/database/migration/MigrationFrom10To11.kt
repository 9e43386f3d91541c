/*
 * Moves the schema from version 10 to 11 by adding federation_entitlement, keyed by external
 * network, with three non-null integer flag columns.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 10 to version 11
 */
class MigrationFrom10To11 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS turns the statement into a no-op rather than an error when the table
        // already exists.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS federation_entitlement(
                federation_entitlement_external_network INTEGER NOT NULL PRIMARY KEY,
                federation_entitlement_is_user_entitled INTEGER NOT NULL,
                federation_entitlement_has_create_contact_permission INTEGER NOT NULL,
                federation_entitlement_has_create_room_permission INTEGER NOT NULL
            )
            """
        )
    }
}
