/*
 * Adds conversation_federated_channels to conversation as a nullable VARCHAR(200); existing rows
 * get NULL because the default is NULL.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom65To66 : Migration(65, 66) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                ALTER TABLE conversation
                ADD COLUMN conversation_federated_channels VARCHAR(200) DEFAULT NULL
                """
        )
    }
}
