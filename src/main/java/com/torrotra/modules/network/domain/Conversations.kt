/*
 * Wraps the conversation list read from key items, empty when absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Conversations(
    @Json(name = "items") public val conversations: List<Conversation> = emptyList()
)
