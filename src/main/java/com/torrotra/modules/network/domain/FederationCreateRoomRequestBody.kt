/*
 * Carries the three required strings sent to create a room; two of them are serialized under JSON
 * keys that differ from their property names.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationCreateRoomRequestBody(
    @Json(name = "externalNetwork")
    val externalNetworkName: String,
    @Json(name = "ownerSymphonyId")
    val ownerUserId: String,
    @Json(name = "roomName")
    val roomName: String,
)
