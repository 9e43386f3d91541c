/*
 * Rebuilds conversation_key without the conversation_key_wrapped_key column, keeping the remaining
 * columns and the composite primary key of remote id and rotation id.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom62To63 : Migration(62, 63) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The index is dropped first because a rename keeps it on the renamed table under the same
        // name. Otherwise the later CREATE INDEX IF NOT EXISTS would be skipped, and the new table
        // would lose its index once the old table is dropped.
        db.execSQL("DROP INDEX index_conversation_key_conversation_key_conversation_remote_id")
        db.execSQL("ALTER TABLE conversation_key RENAME TO conversation_key_old")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS conversation_key (
                conversation_key_conversation_remote_id TEXT NOT NULL,
                conversation_key_rotation_id INTEGER NOT NULL,
                conversation_key_last_update_datetime TEXT NOT NULL,
                conversation_key_room_wrapper_unwrapped_key_value TEXT,
                conversation_key_room_wrapper_unwrapped_key_error_message TEXT,
                conversation_key_room_wrapper_unwrapped_key_error_code TEXT,
                PRIMARY KEY(conversation_key_conversation_remote_id, conversation_key_rotation_id)
            )
            """
        )
        db.execSQL(
            """
            CREATE INDEX IF NOT EXISTS index_conversation_key_conversation_key_conversation_remote_id
                ON conversation_key (conversation_key_conversation_remote_id)
            """
        )
        // Copies every old row by position and leaves out the wrapped key value; the SELECT order
        // must match the new column order.
        db.execSQL(
            """
            INSERT INTO conversation_key
                SELECT
                    ck.conversation_key_conversation_remote_id,
                    ck.conversation_key_rotation_id,
                    ck.conversation_key_last_update_datetime,
                    ck.conversation_key_room_wrapper_unwrapped_key_value,
                    ck.conversation_key_room_wrapper_unwrapped_key_error_message,
                    ck.conversation_key_room_wrapper_unwrapped_key_error_code
                FROM conversation_key_old AS ck
            """,
        )
        db.execSQL("DROP TABLE conversation_key_old")
    }
}
