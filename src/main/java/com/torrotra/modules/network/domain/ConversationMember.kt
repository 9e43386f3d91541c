/*
 * Member id plus an owner flag; the Kotlin property isOwner maps to the JSON key owner.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationMember(
    @Json(name = "id") val id: String,
    @Json(name = "owner") val isOwner: Boolean
)
