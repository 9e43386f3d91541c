/*
 * Renames the key value and error columns of three key tables to a common room_wrapper_key naming
 * by rebuilding each table. migrate runs the conversation_key, entity_key and user_level_key
 * rebuilds in that order. Each rebuild follows the same steps: rename the old table, create the
 * new one, copy the rows and drop the old table. None of the rebuilds depends on another's result.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom64To65 : Migration(64, 65) {

    override fun migrate(db: SupportSQLiteDatabase) {
        migrateConversationKeyTable(db)
        migrateEntityKeyTable(db)
        migrateUserLevelKeyTable(db)
    }

    private fun migrateConversationKeyTable(database: SupportSQLiteDatabase) {
        // Dropped before the rename so that the CREATE INDEX IF NOT EXISTS below builds a fresh
        // index on the new table, instead of being skipped because the name still belongs to the
        // renamed table's index.
        database.execSQL("DROP INDEX index_conversation_key_conversation_key_conversation_remote_id")
        database.execSQL("ALTER TABLE conversation_key RENAME TO conversation_key_old")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS conversation_key (
                conversation_key_conversation_remote_id TEXT NOT NULL,
                conversation_key_rotation_id INTEGER NOT NULL,
                conversation_key_last_update_datetime TEXT NOT NULL,
                conversation_key_room_wrapper_key_value TEXT,
                conversation_key_room_wrapper_key_error_message TEXT,
                conversation_key_room_wrapper_key_error_code TEXT,
                PRIMARY KEY(conversation_key_conversation_remote_id, conversation_key_rotation_id)
            )
            """
        )
        database.execSQL(
            """
            CREATE INDEX IF NOT EXISTS index_conversation_key_conversation_key_conversation_remote_id
                ON conversation_key (conversation_key_conversation_remote_id)
            """
        )
        // Maps the unwrapped_key value, error message and error code columns onto the
        // room_wrapper_key columns by position; remote ids, rotation ids and update times carry
        // over unchanged.
        database.execSQL(
            """
            INSERT INTO conversation_key
                SELECT
                    old.conversation_key_conversation_remote_id,
                    old.conversation_key_rotation_id,
                    old.conversation_key_last_update_datetime,
                    old.conversation_key_room_wrapper_unwrapped_key_value,
                    old.conversation_key_room_wrapper_unwrapped_key_error_message,
                    old.conversation_key_room_wrapper_unwrapped_key_error_code
                FROM conversation_key_old AS old
            """,
        )
        database.execSQL("DROP TABLE conversation_key_old")
    }

    private fun migrateEntityKeyTable(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE entity_key RENAME TO entity_key_old")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS entity_key (
                id INTEGER NOT NULL,
                entity_key_last_update_datetime TEXT NOT NULL,
                entity_key_room_wrapper_key_value TEXT,
                entity_key_room_wrapper_key_error_message TEXT,
                entity_key_room_wrapper_key_error_code TEXT,
                PRIMARY KEY(id)
            )
            """
        )
        // Only the old entity_key_value is carried over, into the new value column; the error
        // message and error code start as NULL for every copied row.
        database.execSQL(
            """
            INSERT INTO entity_key
                SELECT
                    old.id,
                    old.entity_key_last_update_datetime,
                    old.entity_key_value,
                    NULL,
                    NULL
                FROM entity_key_old AS old
            """,
        )
        database.execSQL("DROP TABLE entity_key_old")
    }

    @Suppress("MaxLineLength")
    private fun migrateUserLevelKeyTable(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_level_key RENAME TO user_level_key_old")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS user_level_key (
                user_level_key_rotation_id INTEGER NOT NULL,
                user_level_key_last_update_datetime TEXT NOT NULL,
                user_level_key_room_wrapper_key_value TEXT,
                user_level_key_room_wrapper_key_error_message TEXT,
                user_level_key_room_wrapper_key_error_code TEXT,
                PRIMARY KEY(user_level_key_rotation_id)
            )
            """
        )
        // The old user_level_key_keyvalue, user_level_key_keyerror_message and
        // user_level_key_keyerror_code columns are copied by position into the renamed value,
        // error message and error code columns. Rotation id stays the single-column primary key.
        database.execSQL(
            """
            INSERT INTO user_level_key
                SELECT
                    old.user_level_key_rotation_id,
                    old.user_level_key_last_update_datetime,
                    old.user_level_key_keyvalue,
                    old.user_level_key_keyerror_message,
                    old.user_level_key_keyerror_code
                FROM user_level_key_old AS old
            """,
        )
        database.execSQL("DROP TABLE user_level_key_old")
    }
}
