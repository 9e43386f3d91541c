package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom63To64 : Migration(63, 64) {

    override fun migrate(db: SupportSQLiteDatabase) {

        val cursor = db.query("PRAGMA table_info(conversation)")

        var columnExists = false
        cursor.use {
            cursor.moveToFirst()
            while (cursor.moveToNext()) {
                if ("conversation_pinned_message_id" == cursor.getString(cursor.getColumnIndexOrThrow("name"))) {
                    columnExists = true
                    break
                }
            }
        }

        // The check keeps the migration from failing on a database that already has the column,
        // because SQLite rejects a duplicate column name.
        if (!columnExists) {
            db.execSQL("ALTER TABLE conversation ADD COLUMN conversation_pinned_message_id VARCHAR(100) DEFAULT NULL")
        }
    }
}
