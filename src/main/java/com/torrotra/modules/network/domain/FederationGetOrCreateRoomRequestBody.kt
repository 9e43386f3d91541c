/*
 * Request body that lists callees, each a phone number and a channel, which Moshi writes as
 * objects inside the "callees" array.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationGetOrCreateRoomRequestBody(
  @Json(name = "callees") val callees: List<FederationGetOrCreateRoomRequestBodyCallMember>
) {
  @JsonClass(generateAdapter = true)
  data class FederationGetOrCreateRoomRequestBodyCallMember(
          @Json(name = "phoneNumber") val phoneNumber: String,
          @Json(name = "channel") val channel: String

  )
}
