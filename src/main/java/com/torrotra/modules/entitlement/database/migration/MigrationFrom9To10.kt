/*
 * Upgrades the database from version 9 to 10 by adding a nullable suppression limit in seconds to
 * pod_entitlement. After the upgrade, existing pod rows hold NULL rather than a number.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom9To10 : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod entitlement
        db.execSQL(
            """
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_user_message_suppression_limit_in_seconds INTEGER DEFAULT (NULL)
            """
        )
    }
}
