/*
 * Holds one required string that is stored under the JSON key entitlements.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingTrait(

    @Json(name = "entitlements")
    val entitlementType: String
)
