/*
 * Defines the conversation summary read from JSON with Moshi, whose generated adapter fills it;
 * only pinnedMessageId may be absent, defaulting to null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationInfo(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "userIsOwner") val userIsOwner: Boolean,
    @Json(name = "memberCount") val memberCount: Int,
    @Json(name = "pinnedMessageId") val pinnedMessageId: String? = null
)
