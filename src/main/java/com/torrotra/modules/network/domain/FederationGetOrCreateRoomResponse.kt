/*
 * Response fields for a room lookup or creation: a stream id, one advisor id and a list of callee
 * ids, each read under the JSON key of the same name.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationGetOrCreateRoomResponse(
        @Json(name = "streamId") val streamId: String,
        @Json(name = "advisorSymphonyId") val advisorSymphonyId: String,
        @Json(name = "calleesSymphonyIds") val calleesSymphonyIds: List<String>

)
