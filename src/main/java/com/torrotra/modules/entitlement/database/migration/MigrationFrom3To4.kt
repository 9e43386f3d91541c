/*
 * Upgrades the database from version 3 to 4 in two parts. First, pod_entitlement gains a profanity
 * check flag in place. Second, user_entitlement is rebuilt so that two of its columns can be
 * renamed. The rebuild follows the same order as in MigrationFrom1To2: rename the table aside,
 * create the new one, copy the rows, then drop the old one. Rows keep their id and every value;
 * only the column names change.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom3To4 : Migration(3, 4) {

    /**
     * DEFAULT 0 is required when adding a NOT NULL column, and it switches the profanity flag off
     * for every existing pod row.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // pod entitlement
        db.execSQL(
            """
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_profanity_check_enabled INTEGER NOT NULL DEFAULT 0
            """
        )

        // user entitlement
        db.execSQL("ALTER TABLE user_entitlement RENAME TO user_entitlement_old")
        // The new definition uses the singular "open_meeting" in all four open meeting columns.
        // Every column is NOT NULL with no default, so each one must be filled by the copy below.
        db.execSQL(
            """
            CREATE TABLE user_entitlement(
                id INTEGER NOT NULL PRIMARY KEY,
                user_entitlement_last_update_datetime TEXT NOT NULL,
                user_entitlement_has_share_internal_file_enabled INTEGER NOT NULL,
                user_entitlement_has_share_external_file_enabled INTEGER NOT NULL,
                user_entitlement_has_read_post_enabled INTEGER NOT NULL,
                user_entitlement_has_write_post_enabled INTEGER NOT NULL,
                user_entitlement_has_project_screen_sharing_enabled INTEGER NOT NULL,
                user_entitlement_has_project_screen_sharing_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_view_screen_sharing_enabled INTEGER NOT NULL,
                user_entitlement_has_view_screen_sharing_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_audio_enabled INTEGER NOT NULL,
                user_entitlement_has_use_audio_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_video_enabled INTEGER NOT NULL,
                user_entitlement_has_use_video_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_dial_in_enabled INTEGER NOT NULL,
                user_entitlement_has_fetch_meeting_links_enabled INTEGER NOT NULL
            )
            """
        )
        // Columns pair by position. The old
        // user_entitlement_has_project_screen_sharing_open_meetings_enabled feeds the singular
        // project column, and the old plural view column feeds its singular counterpart. For
        // example, a stored 1 is still 1 under the new name. The SELECT names the plural columns
        // added by MigrationFrom2To3, so this statement fails on a table that lacks them.
        db.execSQL(
            """
            INSERT INTO user_entitlement(
                id,
                user_entitlement_last_update_datetime,
                user_entitlement_has_share_internal_file_enabled,
                user_entitlement_has_share_external_file_enabled,
                user_entitlement_has_read_post_enabled,
                user_entitlement_has_write_post_enabled,
                user_entitlement_has_project_screen_sharing_enabled,
                user_entitlement_has_project_screen_sharing_open_meeting_enabled,
                user_entitlement_has_view_screen_sharing_enabled,
                user_entitlement_has_view_screen_sharing_open_meeting_enabled,
                user_entitlement_has_use_audio_enabled,
                user_entitlement_has_use_audio_open_meeting_enabled,
                user_entitlement_has_use_video_enabled,
                user_entitlement_has_use_video_open_meeting_enabled,
                user_entitlement_has_use_dial_in_enabled,
                user_entitlement_has_fetch_meeting_links_enabled
            )
            SELECT
                id,
                user_entitlement_last_update_datetime,
                user_entitlement_has_share_internal_file_enabled,
                user_entitlement_has_share_external_file_enabled,
                user_entitlement_has_read_post_enabled,
                user_entitlement_has_write_post_enabled,
                user_entitlement_has_project_screen_sharing_enabled,
                user_entitlement_has_project_screen_sharing_open_meetings_enabled,
                user_entitlement_has_view_screen_sharing_enabled,
                user_entitlement_has_view_screen_sharing_open_meetings_enabled,
                user_entitlement_has_use_audio_enabled,
                user_entitlement_has_use_audio_open_meeting_enabled,
                user_entitlement_has_use_video_enabled,
                user_entitlement_has_use_video_open_meeting_enabled,
                user_entitlement_has_use_dial_in_enabled,
                user_entitlement_has_fetch_meeting_links_enabled
            FROM user_entitlement_old
            """
        )
        // The old table is dropped last so that its rows are already in user_entitlement. Dropping
        // it also removes the plural column names.
        db.execSQL("DROP TABLE user_entitlement_old")
    }
}
