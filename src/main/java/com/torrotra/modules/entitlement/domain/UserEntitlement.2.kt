package com.torrotra.modules.entitlement.domain

private const val USER_ENTITLEMENT_TABLE_NAME = "user_entitlement"

fun UserEntitlement.canParticipateInInternalMeeting(): Boolean {
    return hasUseVideoEnabled || hasProjectScreenSharingEnabled || hasViewScreenSharingEnabled || hasUseAudioEnabled
}

fun UserEntitlement.canParticipateInOpenMeeting(): Boolean {
    return hasUseVideoOpenMeetingEnabled || hasProjectScreenSharingOpenMeetingEnabled
        || hasViewScreenSharingOpenMeetingEnabled || hasUseAudioOpenMeetingEnabled
}

/**
 * True only when projecting or viewing a screen share is enabled and both audio and video are off;
 * all four flags off gives false.
 */
fun UserEntitlement.isScreenShareOnlyInternalMeeting(): Boolean {
    return (hasProjectScreenSharingEnabled || hasViewScreenSharingEnabled) &&
        !(hasUseAudioEnabled || hasUseVideoEnabled)
}

fun UserEntitlement.isScreenShareOnlyOpenMeeting(): Boolean {
    return (hasProjectScreenSharingOpenMeetingEnabled || hasViewScreenSharingOpenMeetingEnabled) &&
        !(hasUseAudioOpenMeetingEnabled || hasUseVideoOpenMeetingEnabled)
}
