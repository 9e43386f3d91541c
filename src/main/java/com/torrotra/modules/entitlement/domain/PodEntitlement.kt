/*
 * Holds the pod's entitlement switches as a Room row: a last update time, twenty-one Boolean flags
 * and an optional message suppression limit in seconds. The flags cover features such as address
 * book access, copy and paste, file sharing, screenshots, biometric login, bookmarks, replies and
 * form replies. The primary constructor needs every value, while the companion invoke builds a row
 * from partial input and turns each absent flag into false.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val POD_ENTITLEMENT_TABLE_NAME = "pod_entitlement"

/**
 * No primary key column is declared in this class, so Room takes the key from
 * SingleInstanceIdEntity. Every column name carries the pod_entitlement_ prefix, like the other
 * entities here.
 */
@Entity(tableName = "pod_entitlement")
data class PodEntitlement(
    @ColumnInfo(name = "pod_entitlement_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(name = "pod_entitlement_has_mobile_entitlements_enabled")
    val hasMobileEntitlementsEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_address_book_access_enabled")
    val hasAddressBookAccessEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_warning_for_external_communication_enabled")
    val hasWarningForExternalCommunicationEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_suppress_sensitive_notification_content_enabled")
    val hasSuppressSensitiveNotificationContentEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_view_conversation_history_enabled")
    val hasViewConversationHistoryEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_email_notification_enabled")
    val hasEmailNotificationEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_upload_from_camera_only_enabled")
    val hasUploadFromCameraOnlyEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_copy_and_paste_enabled")
    val hasCopyAndPasteEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_share_internal_file_enabled")
    val hasShareInternalFileEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_share_external_file_enabled")
    val hasShareExternalFileEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_open_url_enabled")
    val hasOpenUrlEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_enforce_open_media_and_pdf_enabled")
    val hasEnforceOpenMediaAndPdfEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_take_screenshot_enabled")
    val hasTakeScreenshotEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_biometric_authentication_enabled")
    val hasBiometricAuthenticationEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_enforce_biometric_authentication_enabled")
    val hasEnforceBiometricAuthenticationEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_message_bookmarks_enabled")
    val hasMessageBookmarkEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_message_replies_enabled")
    val hasMessageReplyEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_form_reply_in_cross_pod_enabled")
    val hasFormReplyInCrossPodEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_form_reply_in_read_only_room_enabled")
    val hasFormReplyInReadOnlyRoomEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_profanity_check_enabled")
    val hasProfanityCheckEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_has_hide_dlp_details_enabled")
    val hasHideDlpDetailsEnabled: Boolean,

    @ColumnInfo(name = "pod_entitlement_user_message_suppression_limit_in_seconds")
    val userMessageSuppressionLimitInSeconds: Int?
) : SingleInstanceIdEntity(), LastUpdate {

    // Putting invoke on the companion lets callers write PodEntitlement(time, ...) with only the
    // flags they know, as if calling a constructor that has default values.
    companion object {
        /**
         * Arguments reach the primary constructor by position, so their order must match the
         * property order above, and hasDlpHideDetailsEnabled fills hasHideDlpDetailsEnabled only
         * because of where it sits. Each null or omitted Boolean becomes false.
         * userMessageSuppressionLimitInSeconds is passed through unchanged, so a missing limit
         * stays null. For example, PodEntitlement(now, hasCopyAndPasteEnabled = true) gives copy
         * and paste enabled, the other twenty flags false and no suppression limit.
         */
        operator fun invoke(
            lastUpdateDateTime: OffsetDateTime,

            hasMobileEntitlementsEnabled: Boolean? = null,

            hasAddressBookAccessEnabled: Boolean? = null,

            hasWarningForExternalCommunicationEnabled: Boolean? = null,

            hasSuppressSensitiveNotificationContentEnabled: Boolean? = null,

            hasViewConversationHistoryEnabled: Boolean? = null,

            hasEmailNotificationEnabled: Boolean? = null,

            hasUploadFromCameraOnlyEnabled: Boolean? = null,

            hasCopyAndPasteEnabled: Boolean? = null,

            hasShareInternalFileEnabled: Boolean? = null,

            hasShareExternalFileEnabled: Boolean? = null,

            hasOpenUrlEnabled: Boolean? = null,

            hasEnforceOpenMediaAndPdfEnabled: Boolean? = null,

            hasTakeScreenshotEnabled: Boolean? = null,

            hasBiometricAuthenticationEnabled: Boolean? = null,

            hasEnforceBiometricAuthenticationEnabled: Boolean? = null,

            hasMessageBookmarkEnabled: Boolean? = null,

            hasMessageReplyEnabled: Boolean? = null,

            hasFormReplyInCrossPodEnabled: Boolean? = null,

            hasFormReplyInReadOnlyRoomEnabled: Boolean? = null,

            hasProfanityCheckEnabled: Boolean? = null,

            hasDlpHideDetailsEnabled: Boolean? = null,

            userMessageSuppressionLimitInSeconds: Int? = null
        ): PodEntitlement = PodEntitlement(
            lastUpdateDateTime,
            hasMobileEntitlementsEnabled ?: false,
            hasAddressBookAccessEnabled ?: false,
            hasWarningForExternalCommunicationEnabled ?: false,
            hasSuppressSensitiveNotificationContentEnabled ?: false,
            hasViewConversationHistoryEnabled ?: false,
            hasEmailNotificationEnabled ?: false,
            hasUploadFromCameraOnlyEnabled ?: false,
            hasCopyAndPasteEnabled ?: false,
            hasShareInternalFileEnabled ?: false,
            hasShareExternalFileEnabled ?: false,
            hasOpenUrlEnabled ?: false,
            hasEnforceOpenMediaAndPdfEnabled ?: false,
            hasTakeScreenshotEnabled ?: false,
            hasBiometricAuthenticationEnabled ?: false,
            hasEnforceBiometricAuthenticationEnabled ?: false,
            hasMessageBookmarkEnabled ?: false,
            hasMessageReplyEnabled ?: false,
            hasFormReplyInCrossPodEnabled ?: false,
            hasFormReplyInReadOnlyRoomEnabled ?: false,
            hasProfanityCheckEnabled ?: false,
            hasDlpHideDetailsEnabled ?: false,
            userMessageSuppressionLimitInSeconds
        )
    }
}
