/*
 * Adds the public_content_key table, with one row per rotation id holding the last update time and
 * nullable value, error message and error code columns; IF NOT EXISTS leaves an existing table
 * untouched.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom60To61 : Migration(60, 61) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS public_content_key(
                    public_content_key_rotation_id INTEGER NOT NULL PRIMARY KEY,
                    public_content_key_last_update_datetime TEXT NOT NULL,
                    account_key_room_wrapper_key_value TEXT,
                    account_key_room_wrapper_key_error_message TEXT,
                    account_key_room_wrapper_key_error_code TEXT
                )
                """
        )
    }
}
