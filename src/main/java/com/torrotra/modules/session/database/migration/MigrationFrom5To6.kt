/*
 * Replaces the intune_authentication table outright for version 6, discarding its rows instead of
 * copying them.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The Intune Authentication content changes, so the existing data is deleted.
internal class MigrationFrom5To6 : Migration(5, 6) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Every stored row is lost here, because nothing reads the old table before the drop.
        db.execSQL("DROP TABLE intune_authentication")
        // Only the two room_wrapper_result columns may be null; the datetime, expiry and id are
        // required.
        db.execSQL(
            """
            CREATE TABLE intune_authentication(
                intune_authentication_last_update_datetime TEXT NOT NULL,
                intune_authentication_expiry TEXT NOT NULL,
                id INTEGER NOT NULL,
                intune_authentication_room_wrapper_result_msal_token TEXT,
                intune_authentication_room_wrapper_result_ordinal INTEGER,
                PRIMARY KEY(id)
            )
            """
        )
    }
}
