/*
 * Moves meeting tokens into a new json_web_token_authentication table for version 10. It creates
 * the table, copies every meeting row across and then drops the meeting table.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The meeting token data is moved to the new JSON Web Token table, then the meeting table is
// dropped.
internal class MigrationFrom9To10 : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Its four columns mirror the meeting table created in the version 4 migration, and all
        // are required. The copied values therefore already meet these constraints.
        db.execSQL(
            """
            CREATE TABLE json_web_token_authentication(
                id INTEGER NOT NULL PRIMARY KEY,
                json_web_token_authentication_last_update_datetime TEXT NOT NULL,
                json_web_token_authentication_access_token TEXT NOT NULL,
                json_web_token_authentication_expiration_datetime TEXT NOT NULL
            )
            """
        )

        // No rows are filtered and ids are kept, so a meeting row with id 1 becomes the token row
        // with id 1.
        db.execSQL(
            """
                INSERT INTO json_web_token_authentication(
                    id,
                    json_web_token_authentication_last_update_datetime,
                    json_web_token_authentication_access_token,
                    json_web_token_authentication_expiration_datetime
                ) SELECT
                    id,
                    meeting_authentication_last_update_datetime,
                    meeting_authentication_meeting_token,
                    meeting_authentication_expiration_datetime
                FROM meeting_authentication
            """
        )
        // The drop follows the copy; reversing the two steps would lose the tokens.
        db.execSQL("DROP TABLE meeting_authentication")
    }
}
