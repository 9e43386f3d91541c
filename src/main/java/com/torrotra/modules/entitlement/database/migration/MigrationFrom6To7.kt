/*
 * Upgrades the database from version 6 to 7 by dropping and recreating both meeting tables instead
 * of copying them, then adding a view. meeting_setting gains an iteration column backed by a
 * unique index. meeting_entitlement_rule now links to a setting through that iteration using a
 * cascading foreign key. Every earlier meeting setting and rule row is discarded. The view
 * meeting_setting_and_entitlement_rule selects all meeting_setting columns, so it must be created
 * after the new table exists.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom6To7 : Migration(6, 7) {

    /**
     * The old meeting_entitlement_rule has no foreign key to meeting_setting, so dropping
     * meeting_setting first does not trip any constraint.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // meeting setting
        db.execSQL("DROP TABLE meeting_setting")
        db.execSQL(
            """
            CREATE TABLE meeting_setting(
                meeting_setting_iteration INTEGER NOT NULL,
                meeting_setting_last_update_datetime TEXT NOT NULL,
                meeting_setting_max_conference_size INTEGER NOT NULL,
                meeting_setting_max_session_size INTEGER NOT NULL,
                id INTEGER NOT NULL,
                meeting_setting_room_wrapper_mobile_token_type_value TEXT,
                meeting_setting_room_wrapper_mobile_token_type_error_message TEXT,
                meeting_setting_room_wrapper_mobile_token_type_error_code TEXT,
                meeting_setting_room_wrapper_token_type_value TEXT,
                meeting_setting_room_wrapper_token_type_error_message TEXT,
                meeting_setting_room_wrapper_token_type_error_code TEXT,
                PRIMARY KEY(id)
            )
            """
        )
        // SQLite requires the parent columns of a foreign key to be a primary key or to carry a
        // unique index. This index makes meeting_setting_iteration a valid target for
        // meeting_entitlement_rule, and it lets each iteration value appear only once.
        db.execSQL(
            """
            CREATE UNIQUE INDEX index_meeting_setting_meeting_setting_iteration
                ON meeting_setting(meeting_setting_iteration)
            """
        )

        // meeting entitlement rule
        db.execSQL("DROP TABLE meeting_entitlement_rule")
        // AUTOINCREMENT stops rule ids from being reused after a delete. When foreign keys are
        // enforced, deleting a meeting_setting row removes every rule with the same iteration; for
        // example, deleting iteration 3 deletes all rules stored with iteration 3. The old tenant
        // id column is replaced by a pod id column.
        db.execSQL(
            """
            CREATE TABLE meeting_entitlement_rule(
                meeting_entitlement_rule_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                meeting_entitlement_rule_meeting_setting_iteration INTEGER NOT NULL,
                meeting_entitlement_rule_room_creator_pod_id INTEGER NOT NULL,
                meeting_entitlement_rule_room_sub_type TEXT,
                meeting_entitlement_rule_room_wrapper_action_value TEXT,
                meeting_entitlement_rule_room_wrapper_action_error_message TEXT,
                meeting_entitlement_rule_room_wrapper_action_error_code TEXT,
                meeting_entitlement_rule_room_wrapper_type_value TEXT,
                meeting_entitlement_rule_room_wrapper_type_error_message TEXT,
                meeting_entitlement_rule_room_wrapper_type_error_code TEXT,
                FOREIGN KEY(meeting_entitlement_rule_meeting_setting_iteration) REFERENCES meeting_setting(meeting_setting_iteration) ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """
        )
        // Indexing the child column lets cascading deletes, and lookups of rules by iteration,
        // find the matching rows without scanning the whole table.
        db.execSQL(
            """
            CREATE INDEX index_meeting_entitlement_rule_meeting_entitlement_rule_meeting_setting_iteration
                ON meeting_entitlement_rule(meeting_entitlement_rule_meeting_setting_iteration)
            """
        )

        // meeting setting and entitlement rule
        db.execSQL(
            """
            CREATE VIEW `meeting_setting_and_entitlement_rule` AS SELECT * FROM meeting_setting
            """
        )
    }
}
