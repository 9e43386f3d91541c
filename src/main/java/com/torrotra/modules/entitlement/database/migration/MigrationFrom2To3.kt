/*
 * Upgrades the entitlement database from version 2 to 3 without changing any existing values. Four
 * open meeting flags are added to user_entitlement, and two new, empty tables are created for
 * meeting entitlement rules and meeting settings. The statements are independent of one another,
 * but each one fails if its column or table already exists.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom2To3 : Migration(2, 3) {

    /**
     * SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given. DEFAULT 0
     * fills every existing user row, so each flag starts switched off.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // user entitlement
        db.execSQL(
            """
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_project_screen_sharing_open_meetings_enabled INTEGER NOT NULL DEFAULT 0
                """
        )
        // Both screen sharing columns use the plural "open_meetings", while the audio and video
        // columns use "open_meeting". MigrationFrom3To4 selects these exact names when it copies
        // them into singular columns.
        db.execSQL(
            """
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_view_screen_sharing_open_meetings_enabled INTEGER NOT NULL DEFAULT 0
                """
        )
        // The audio flag is added the same way, with 0 stored in every existing row.
        db.execSQL(
            """
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_use_audio_open_meeting_enabled INTEGER NOT NULL DEFAULT 0
                """
        )
        // The two tables created below start with no rows. MigrationFrom6To7 drops and recreates
        // both of them, so nothing stored in them survives past version 7.
        db.execSQL(
            """
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_use_video_open_meeting_enabled INTEGER NOT NULL DEFAULT 0
                """
        )

        // meeting entitlement rules
        db.execSQL(
            """
                CREATE TABLE meeting_entitlement_rule(
                    meeting_entitlement_rule_id INTEGER NOT NULL PRIMARY KEY,
                    meeting_entitlement_rule_room_wrapper_action_value TEXT,
                    meeting_entitlement_rule_room_wrapper_action_error_message TEXT,
                    meeting_entitlement_rule_room_wrapper_action_error_code TEXT,
                    meeting_entitlement_rule_room_creator_tenant_id INTEGER NOT NULL,
                    meeting_entitlement_rule_room_sub_type TEXT,
                    meeting_entitlement_rule_room_wrapper_type_value TEXT,
                    meeting_entitlement_rule_room_wrapper_type_error_message TEXT,
                    meeting_entitlement_rule_room_wrapper_type_error_code TEXT
                )
                """
        )

        // meeting settings
        db.execSQL(
            """
                CREATE TABLE meeting_setting(
                    id INTEGER NOT NULL PRIMARY KEY,
                    meeting_setting_last_update_datetime TEXT NOT NULL,
                    meeting_setting_max_conference_size INTEGER NOT NULL,
                    meeting_setting_max_session_size INTEGER NOT NULL,
                    meeting_setting_room_wrapper_token_type_value TEXT,
                    meeting_setting_room_wrapper_token_type_error_message TEXT,
                    meeting_setting_room_wrapper_token_type_error_code TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_value TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_error_message TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_error_code TEXT
                )
                """
        )
    }
}
