package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The unread message count of each conversation that has unread messages.
 */
@JsonClass(generateAdapter = true)
data class UnreadMessageCount(
    @Json(name = "streams") val conversations: List<Conversation> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class Conversation(
        @Json(name = "streamId") val conversationRemoteId: String,
        @Json(name = "count") val count: Int,
        @Json(name = "hasMention") val hasMention: Boolean = false
    )
}
