/*
 * Upgrades the schema from version 11 to 12 by rebuilding meeting_setting and then
 * meeting_entitlement_rule. Each table is renamed, recreated under its new definition, filled from
 * the old rows, dropped and given its index again. Settings come first, so meeting_setting and its
 * unique iteration index already exist when the rule table's foreign key to that column is
 * created.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This is the migration script from database version 11 to version 12
 */
class MigrationFrom11To12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateMeetingSettings(db)
        migrateMeetingEntitlementRules(db)
    }

    private fun migrateMeetingSettings(db: SupportSQLiteDatabase) {
        // Renaming frees the name for the new definition while keeping the old rows available to
        // copy.
        db.execSQL("ALTER TABLE meeting_setting RENAME TO meeting_setting_old")

        db.execSQL(
            "CREATE TABLE meeting_setting (\n" +
                    "    meeting_setting_iteration INTEGER NOT NULL,\n" +
                    "    meeting_setting_last_update_datetime TEXT NOT NULL,\n" +
                    "    meeting_setting_max_conference_size INTEGER NOT NULL,\n" +
                    "    meeting_setting_max_session_size INTEGER NOT NULL,\n" +
                    "    id INTEGER NOT NULL,\n" +
                    "    PRIMARY KEY(id)\n" +
                    ")"
        )

        // The old columns are selected by name in the new table's order, so the copy does not rely
        // on the old column layout.
        db.execSQL(
            "INSERT INTO meeting_setting SELECT\n" +
                    "    meeting_setting_iteration,\n" +
                    "    meeting_setting_last_update_datetime,\n" +
                    "    meeting_setting_max_conference_size,\n" +
                    "    meeting_setting_max_session_size,\n" +
                    "    id\n" +
                    "FROM meeting_setting_old"
        )

        db.execSQL("DROP TABLE meeting_setting_old")

        // The index is built after the copy, so a duplicate iteration among the copied rows makes
        // this statement fail.
        db.execSQL("CREATE UNIQUE INDEX index_meeting_setting_meeting_setting_iteration ON meeting_setting (meeting_setting_iteration)")
    }

    private fun migrateMeetingEntitlementRules(db: SupportSQLiteDatabase) {
        // Foreign key enforcement is switched off for the rebuild and switched back on after the
        // new index exists.
        db.execSQL("PRAGMA foreign_keys = OFF")

        db.execSQL("ALTER TABLE meeting_entitlement_rule RENAME TO meeting_entitlement_rule_old")

        db.execSQL(
            "CREATE TABLE meeting_entitlement_rule (\n" +
                    "    meeting_entitlement_rule_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "    meeting_entitlement_rule_meeting_setting_iteration INTEGER NOT NULL,\n" +
                    "    meeting_entitlement_rule_action TEXT NOT NULL,\n" +
                    "    meeting_entitlement_rule_type TEXT NOT NULL,\n" +
                    "    meeting_entitlement_rule_room_creator_pod_id INTEGER NOT NULL,\n" +
                    "    meeting_entitlement_rule_room_sub_type TEXT,\n" +
                    "    FOREIGN KEY(meeting_entitlement_rule_meeting_setting_iteration)\n" +
                    "        REFERENCES meeting_setting(meeting_setting_iteration) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")"
        )

        // The old wrapper value columns fill the new action and type columns. Rows are kept only
        // when meeting_entitlement_rule_action and meeting_entitlement_rule_type are not null,
        // matching the NOT NULL target columns, so any other rows are not carried over.
        db.execSQL(
            "INSERT INTO meeting_entitlement_rule SELECT\n" +
                    "    meeting_entitlement_rule_id,\n" +
                    "    meeting_entitlement_rule_meeting_setting_iteration,\n" +
                    "    meeting_entitlement_rule_room_wrapper_action_value AS meeting_entitlement_rule_action,\n" +
                    "    meeting_entitlement_rule_room_wrapper_type_value AS meeting_entitlement_rule_type,\n" +
                    "    meeting_entitlement_rule_room_creator_pod_id,\n" +
                    "    meeting_entitlement_rule_room_sub_type\n" +
                    "FROM meeting_entitlement_rule_old\n" +
                    "WHERE meeting_entitlement_rule_action IS NOT NULL AND meeting_entitlement_rule_type IS NOT NULL"
        )

        db.execSQL("DROP TABLE meeting_entitlement_rule_old")

        // Indexes on the old table are removed with it, so the lookup index on the foreign key
        // column is rebuilt here.
        db.execSQL(
            "CREATE INDEX index_meeting_entitlement_rule_meeting_entitlement_rule_meeting_setting_iteration\n" +
                    "    ON meeting_entitlement_rule (meeting_entitlement_rule_meeting_setting_iteration)"
        )

        db.execSQL("PRAGMA foreign_keys = ON")
    }
}
