/*
 * Rebuilds pod_information for version 8 and keeps every row. It uses the same rename, create,
 * copy and drop steps used elsewhere.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom7To8 : Migration(7, 8) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod_information table
        db.execSQL("ALTER TABLE pod_information RENAME TO pod_information_old")
        // Only the authentication type may be null. The pod name, base URL, CEP flag, datetime and
        // id are all required.
        db.execSQL(
            """
            CREATE TABLE pod_information(
                pod_information_last_update_datetime TEXT NOT NULL,
                pod_information_pod_name TEXT NOT NULL,
                pod_information_is_cep_pod INTEGER NOT NULL,
                pod_information_authentication_type TEXT,
                pod_information_pod_base_url TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // No WHERE clause filters the rows. Every old row must therefore already have a non-null
        // pod name and base URL, or the INSERT fails on the NOT NULL constraint.
        db.execSQL(
            """
            INSERT INTO pod_information(
                pod_information_last_update_datetime,
                pod_information_pod_name,
                pod_information_is_cep_pod,
                pod_information_authentication_type,
                pod_information_pod_base_url,
                id
            )
            SELECT
                pod_information_last_update_datetime,
                pod_information_pod_name,
                pod_information_is_cep_pod,
                pod_information_authentication_type,
                pod_information_pod_base_url,
                id
            FROM pod_information_old
            """
        )
        // Dropping only after the copy keeps the old rows until they are safely in the new table.
        db.execSQL("DROP TABLE pod_information_old")
    }
}
