/*
 * Rebuilds pod_information for version 9 so that the pod name and base URL may be null. Every row
 * is copied unchanged.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom8To9 : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // pod_information table
        db.execSQL("ALTER TABLE pod_information RENAME TO pod_information_old")
        // SQLite cannot relax a NOT NULL column in place, so the table is recreated. The CEP flag,
        // datetime and id stay required.
        db.execSQL(
            """
            CREATE TABLE pod_information(
                pod_information_last_update_datetime TEXT NOT NULL,
                pod_information_pod_name TEXT,
                pod_information_is_cep_pod INTEGER NOT NULL,
                pod_information_authentication_type TEXT,
                pod_information_pod_base_url TEXT,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // The rebuilt table only loosens constraints compared with the version 8 table, so every
        // existing row satisfies it. No filter is needed and no row is lost.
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
        // The buffer is removed once all rows have been copied.
        db.execSQL("DROP TABLE pod_information_old")
    }
}
