/*
 * Rebuilds conversation_key so that each key row is tied to a conversation's remote id instead of
 * its local id. The old table is renamed, and a new table and index are created. Rows are then
 * copied across through a join on conversation, and the old index and table are dropped.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom61To62 : Migration(61, 62) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE conversation_key RENAME TO conversation_key_old")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS conversation_key (
                conversation_key_conversation_remote_id TEXT NOT NULL,
                conversation_key_rotation_id INTEGER NOT NULL,
                conversation_key_last_update_datetime TEXT NOT NULL,
                conversation_key_wrapped_key TEXT,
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
        // The inner join maps each old local conversation_key_conversation_id to
        // conversation_remote_id, so a key row whose conversation id has no match in conversation
        // is not copied. Columns are inserted by position, so the SELECT order must match the new
        // table's column order.
        db.execSQL(
            """
            INSERT INTO conversation_key
                SELECT
                    c.conversation_remote_id,
                    ck.conversation_key_rotation_id,
                    ck.conversation_key_last_update_datetime,
                    ck.conversation_key_wrapped_key,
                    ck.conversation_key_room_wrapper_unwrapped_key_value,
                    ck.conversation_key_room_wrapper_unwrapped_key_error_message,
                    ck.conversation_key_room_wrapper_unwrapped_key_error_code
                FROM conversation_key_old AS ck
                JOIN conversation AS c ON ck.conversation_key_conversation_id = c.conversation_id
            """,
        )
        db.execSQL("DROP INDEX index_conversation_key_conversation_key_conversation_id")
        db.execSQL("DROP TABLE conversation_key_old")
    }
}
