package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The meeting_authentication table is recreated with an expiration column, so the existing data
// is deleted.
internal class MigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Dropping before creating is required because the new table reuses the name. Nothing is
        // copied, since old rows have no value for the NOT NULL expiration column.
        db.execSQL("DROP TABLE meeting_authentication")
        db.execSQL(
            """
            CREATE TABLE meeting_authentication(
                id INTEGER NOT NULL PRIMARY KEY,
                meeting_authentication_last_update_datetime TEXT NOT NULL,
                meeting_authentication_meeting_token TEXT NOT NULL,
                meeting_authentication_expiration_datetime TEXT NOT NULL
            )
            """
        )
    }
}
