package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// A used for mute/unmute conversation request body which
// contains 2 fields, the type and muteStream
@JsonClass(generateAdapter = true)
data class MuteConversationRequestBody(
    @Json(name = "type")
    val type: String,
    @Json(name = "muteStream")
    val isMuted: String
)
