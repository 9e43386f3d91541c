package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Federation Add a member to a room.
 */
@JsonClass(generateAdapter = true)
data class FederationAddRoomMemberRequestBody(
    @Json(name = "memberSymphonyId")
    val memberUserId: String,
    @Json(name = "advisorSymphonyId")
    val advisorUserId: String,
    @Json(name = "externalNetwork")
    val externalNetwork: String,
    @Json(name = "contact")
    val contact: Boolean
)
