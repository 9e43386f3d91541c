/*
 * Moshi-mapped response holding a message, a status and, optionally, a PubNub channel name and
 * subscribe key, both of which default to null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubChannel(
        @Json(name = "message")
        val message: String?,
        @Json(name = "status")
        val status: String?,
        @Json(name = "pubNubChannel")
        val pubNubChannel: String? = null,
        @Json(name = "pubNubSubscribeKey")
        val pubNubSubscribeKey: String? = null
)
