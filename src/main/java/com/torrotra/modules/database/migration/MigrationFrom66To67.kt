/*
 * Adds a conversation_rotation_id column to conversation; existing rows receive the default 0, and
 * the column allows NULL because it lacks NOT NULL.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom66To67 : Migration(66, 67) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            ALTER TABLE conversation
            ADD COLUMN conversation_rotation_id INTEGER DEFAULT 0
            """
        )
    }
}
