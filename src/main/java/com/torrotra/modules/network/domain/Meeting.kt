/*
 * Describes a meeting as the JSON delivers it, mapping the wire's conference names to conversation
 * and meeting-session properties; joined users are nested objects with an id and a device type.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties are non-null, so Moshi's generated adapter rejects any missing or null key.
 */
@JsonClass(generateAdapter = true)
data class Meeting(
    @Json(name = "conferenceId") val conversationId: String,
    @Json(name = "conferenceSessionId") val meetingSessionId: String,
    @Json(name = "initiator") val initiator: String,
    @Json(name = "startTime") val startTime: Long,
    @Json(name = "initiatorScreenshareOnly") val initiatorScreenshareOnly: Boolean,
    @Json(name = "isJoined") val isJoined: Boolean,
    @Json(name = "lastModifiedTime") val lastModifiedTime: Long,
    @Json(name = "joinedUsers") val joinedUsers: List<JoinedUsers>,
    @Json(name = "duration") val duration: Long
) {

    @JsonClass(generateAdapter = true)
    data class JoinedUsers(
        @Json(name = "userId") val userId: String,
        @Json(name = "deviceType") val deviceType: String,
    )
}
