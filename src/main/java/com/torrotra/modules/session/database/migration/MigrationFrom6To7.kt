/*
 * Recreates intune_authentication for version 7 with its own key column and a unique index on the
 * name value. The old rows are discarded.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The intune_authentication table is recreated with a unique name value per row, so the existing
// data is deleted.
internal class MigrationFrom6To7 : Migration(6, 7) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE intune_authentication")
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL(
            """
            CREATE TABLE intune_authentication(
                intune_authentication_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                intune_authentication_last_update_datetime TEXT NOT NULL,
                intune_authentication_expiry TEXT NOT NULL,
                intune_authentication_room_wrapper_name_value TEXT NOT NULL,
                intune_authentication_room_wrapper_result_msal_token TEXT,
                intune_authentication_room_wrapper_result_ordinal INTEGER
            )
            """
        )

        // The unique index makes an INSERT of a second row with an existing name value fail. Its
        // name follows Room's index_<table>_<column> pattern, so Room's schema check can find it.
        db.execSQL(
            """
            CREATE UNIQUE INDEX index_intune_authentication_intune_authentication_room_wrapper_name_value ON intune_authentication(
                intune_authentication_room_wrapper_name_value
            )
        """
        )
    }
}
