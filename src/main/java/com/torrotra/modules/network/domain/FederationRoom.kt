/*
 * Holds one room as read from JSON, with each property bound to the key of the same name; all
 * seven are non-null, so the adapter rejects any null or missing key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationRoom(
    @Json(name = "streamId") val streamId: String,
    @Json(name = "roomName") val roomName: String,
    @Json(name = "advisorSymphonyId") val advisorSymphonyId: String,
    @Json(name = "created") val created: String,
    @Json(name = "updated") val updated: String,
    @Json(name = "roomType") val roomType: String,
    @Json(name = "membersCount") val membersCount: Int
)
