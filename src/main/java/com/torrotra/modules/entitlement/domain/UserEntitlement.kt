/*
 * Stores a user's feature permissions as one Room row of boolean flags plus the time the row was
 * last updated, and derives meeting-access checks from those flags. Callers build instances
 * through the companion invoke, which accepts nullable flags and turns every missing flag into
 * false, so an absent permission never grants access. The extension functions read only the stored
 * flags. Two decide whether any internal or open-meeting media is allowed, and two decide whether
 * screen sharing is the only media allowed for each meeting kind.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

/**
 * Every column name repeats the user_entitlement_ prefix. The flags group into messaging and file
 * sharing, posts, and real-time communication, and each RTC right is split into an internal and an
 * open-meeting variant.
 */
@Entity(tableName = "user_entitlement")
data class UserEntitlement(

    @ColumnInfo(name = "user_entitlement_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "user_entitlement_has_suppress_message_enabled")
    val hasSuppressMessageEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_share_internal_file_enabled")
    val hasShareInternalFileEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_share_external_file_enabled")
    val hasShareExternalFileEnabled: Boolean,
    // Posts
    @ColumnInfo(name = "user_entitlement_has_read_post_enabled")
    val hasReadPostEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_write_post_enabled")
    val hasWritePostEnabled: Boolean,
    // RTC
    @ColumnInfo(name = "user_entitlement_has_project_screen_sharing_enabled")
    val hasProjectScreenSharingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_project_screen_sharing_open_meeting_enabled")
    val hasProjectScreenSharingOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_view_screen_sharing_enabled")
    val hasViewScreenSharingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_view_screen_sharing_open_meeting_enabled")
    val hasViewScreenSharingOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_audio_enabled")
    val hasUseAudioEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_audio_open_meeting_enabled")
    val hasUseAudioOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_video_enabled")
    val hasUseVideoEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_video_open_meeting_enabled")
    val hasUseVideoOpenMeetingEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_use_dial_in_enabled")
    val hasUseDialInEnabled: Boolean,
    @ColumnInfo(name = "user_entitlement_has_fetch_meeting_links_enabled")
    val hasFetchMeetingLinksEnabled: Boolean,
) : SingleInstanceIdEntity(), LastUpdate {

    companion object {
        /**
         * Calls that omit flags or pass nullable values can only match this invoke, since the
         * primary constructor takes every flag as a non-null Boolean.
         */
        operator fun invoke(
            lastUpdateDateTime: OffsetDateTime,
            hasSuppressMessageEnabled: Boolean? = null,
            hasShareInternalFileEnabled: Boolean? = null,
            hasShareExternalFileEnabled: Boolean? = null,
            // Posts
            hasPostReadEnabled: Boolean? = null,
            hasPostWriteEnabled: Boolean? = null,
            // RTC
            hasProjectScreenSharingEnabled: Boolean? = null,
            hasProjectScreenSharingOpenMeetingEnabled: Boolean? = null,
            hasViewScreenSharingEnabled: Boolean? = null,
            hasViewScreenSharingOpenMeetingEnabled: Boolean? = null,
            hasUseAudioEnabled: Boolean? = null,
            hasUseAudioOpenMeetingEnabled: Boolean? = null,
            hasUseVideoEnabled: Boolean? = null,
            hasUseVideoOpenMeetingEnabled: Boolean? = null,
            hasUseDialInEnabled: Boolean? = null,
            hasFetchMeetingLinksEnabled: Boolean? = null,
        ): UserEntitlement {
            // Arguments are passed by position, so their order must match the constructor's:
            // hasPostReadEnabled fills hasReadPostEnabled and hasPostWriteEnabled fills
            // hasWritePostEnabled. For example, invoke(t, hasUseAudioEnabled = true) yields an
            // entity where only hasUseAudioEnabled is true.
            return UserEntitlement(
                lastUpdateDateTime,
                hasSuppressMessageEnabled ?: false,
                hasShareInternalFileEnabled ?: false,
                hasShareExternalFileEnabled ?: false,
                // Posts
                hasPostReadEnabled ?: false,
                hasPostWriteEnabled ?: false,
                // RTC
                hasProjectScreenSharingEnabled ?: false,
                hasProjectScreenSharingOpenMeetingEnabled ?: false,
                hasViewScreenSharingEnabled ?: false,
                hasViewScreenSharingOpenMeetingEnabled ?: false,
                hasUseAudioEnabled ?: false,
                hasUseAudioOpenMeetingEnabled ?: false,
                hasUseVideoEnabled ?: false,
                hasUseVideoOpenMeetingEnabled ?: false,
                hasUseDialInEnabled ?: false,
                hasFetchMeetingLinksEnabled ?: false,
            )
        }
    }
}

private const val USER_ENTITLEMENT_TABLE_NAME = "user_entitlement"

/**
 * True when any one of four internal-meeting media rights is set; dial-in and meeting-link rights
 * are not considered. For example, a user with only hasViewScreenSharingEnabled set gets true.
 */
fun UserEntitlement.canParticipateInInternalMeeting(): Boolean {
    return hasUseVideoEnabled || hasProjectScreenSharingEnabled || hasViewScreenSharingEnabled || hasUseAudioEnabled
}

/**
 * The same check for open meetings, using only the open-meeting flags, so a user with only
 * internal rights gets false here.
 */
fun UserEntitlement.canParticipateInOpenMeeting(): Boolean {
    return hasUseVideoOpenMeetingEnabled || hasProjectScreenSharingOpenMeetingEnabled
        || hasViewScreenSharingOpenMeetingEnabled || hasUseAudioOpenMeetingEnabled
}

/**
 * True when sharing or viewing a screen is allowed but neither audio nor video is. For example,
 * project sharing on with audio and video off gives true, while also turning audio on gives false.
 * A user with no rights at all gets false.
 */
fun UserEntitlement.isScreenShareOnlyInternalMeeting(): Boolean {
    return (hasProjectScreenSharingEnabled || hasViewScreenSharingEnabled) &&
        !(hasUseAudioEnabled || hasUseVideoEnabled)
}

/**
 * Mirrors the internal check over the open-meeting flags only, so internal audio or video rights
 * do not affect the result.
 */
fun UserEntitlement.isScreenShareOnlyOpenMeeting(): Boolean {
    return (hasProjectScreenSharingOpenMeetingEnabled || hasViewScreenSharingOpenMeetingEnabled) &&
        !(hasUseAudioOpenMeetingEnabled || hasUseVideoOpenMeetingEnabled)
}
