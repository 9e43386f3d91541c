/*
 * Upgrades the entitlement database from version 1 to 2 by rebuilding the pod_entitlement table
 * instead of altering it in place. The old table is renamed aside, a new table with the version 2
 * column list is created, every row is copied across with INSERT ... SELECT, and the old table is
 * dropped. The four statements must run in this order: the create needs the name that the rename
 * frees, and the copy needs both tables to exist.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom1To2 : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Renaming keeps the existing rows readable under pod_entitlement_old while the name
        // pod_entitlement is reused for the new column list. The rebuild is what lets the set of
        // columns change without losing rows.
        db.execSQL("ALTER TABLE pod_entitlement RENAME TO pod_entitlement_old")
        // Every column is NOT NULL and has no default, so the copy below must supply a value for
        // each one. An old row holding NULL in any copied column makes the whole insert fail.
        db.execSQL(
            """
            CREATE TABLE pod_entitlement(
                id INTEGER NOT NULL PRIMARY KEY,
                pod_entitlement_last_update_datetime TEXT NOT NULL,
                pod_entitlement_has_mobile_entitlements_enabled INTEGER NOT NULL,
                pod_entitlement_has_address_book_access_enabled INTEGER NOT NULL,
                pod_entitlement_has_warning_for_external_communication_enabled INTEGER NOT NULL,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled INTEGER NOT NULL,
                pod_entitlement_has_view_conversation_history_enabled INTEGER NOT NULL,
                pod_entitlement_has_email_notification_enabled INTEGER NOT NULL,
                pod_entitlement_has_upload_from_camera_only_enabled INTEGER NOT NULL,
                pod_entitlement_has_copy_and_paste_enabled INTEGER NOT NULL,
                pod_entitlement_has_share_internal_file_enabled INTEGER NOT NULL,
                pod_entitlement_has_share_external_file_enabled INTEGER NOT NULL,
                pod_entitlement_has_open_url_enabled INTEGER NOT NULL,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled INTEGER NOT NULL,
                pod_entitlement_has_take_screenshot_enabled INTEGER NOT NULL,
                pod_entitlement_has_biometric_authentication_enabled INTEGER NOT NULL,
                pod_entitlement_has_enforce_biometric_authentication_enabled INTEGER NOT NULL,
                pod_entitlement_has_message_bookmarks_enabled INTEGER NOT NULL,
                pod_entitlement_has_message_replies_enabled INTEGER NOT NULL
            )
            """
        )
        // INSERT ... SELECT pairs columns by position, not by name. The two old pin code columns
        // sit in the slots of the two biometric columns. For example, a row with
        // pod_entitlement_has_set_pin_code_enabled = 1 ends up with
        // pod_entitlement_has_biometric_authentication_enabled = 1, and the enforce pin code value
        // lands in the enforce biometric authentication column. Only the columns listed here are
        // read from the old table.
        db.execSQL(
            """
            INSERT INTO pod_entitlement(
                id,
                pod_entitlement_last_update_datetime,
                pod_entitlement_has_mobile_entitlements_enabled,
                pod_entitlement_has_address_book_access_enabled,
                pod_entitlement_has_warning_for_external_communication_enabled,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled,
                pod_entitlement_has_view_conversation_history_enabled,
                pod_entitlement_has_email_notification_enabled,
                pod_entitlement_has_upload_from_camera_only_enabled,
                pod_entitlement_has_copy_and_paste_enabled,
                pod_entitlement_has_share_internal_file_enabled,
                pod_entitlement_has_share_external_file_enabled,
                pod_entitlement_has_open_url_enabled,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled,
                pod_entitlement_has_take_screenshot_enabled,
                pod_entitlement_has_biometric_authentication_enabled,
                pod_entitlement_has_enforce_biometric_authentication_enabled,
                pod_entitlement_has_message_bookmarks_enabled,
                pod_entitlement_has_message_replies_enabled
            )
            SELECT
                id,
                pod_entitlement_last_update_datetime,
                pod_entitlement_has_mobile_entitlements_enabled,
                pod_entitlement_has_address_book_access_enabled,
                pod_entitlement_has_warning_for_external_communication_enabled,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled,
                pod_entitlement_has_view_conversation_history_enabled,
                pod_entitlement_has_email_notification_enabled,
                pod_entitlement_has_upload_from_camera_only_enabled,
                pod_entitlement_has_copy_and_paste_enabled,
                pod_entitlement_has_share_internal_file_enabled,
                pod_entitlement_has_share_external_file_enabled,
                pod_entitlement_has_open_url_enabled,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled,
                pod_entitlement_has_take_screenshot_enabled,
                pod_entitlement_has_set_pin_code_enabled,
                pod_entitlement_has_enforce_pin_code_enabled,
                pod_entitlement_has_message_bookmarks_enabled,
                pod_entitlement_has_message_replies_enabled
            FROM pod_entitlement_old
            """
        )
        // The old table is dropped only after the copy, because the new table gets its rows from
        // it. Dropping it any earlier would lose every pod row.
        db.execSQL("DROP TABLE pod_entitlement_old")
    }
}
