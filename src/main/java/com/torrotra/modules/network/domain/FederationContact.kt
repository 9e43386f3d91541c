/*
 * Holds one contact decoded from JSON. Only symphonyId must be non-null, and every other field,
 * including room, may be null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter tells Moshi to use the FederationContactJsonAdapter class for this type instead
 * of reflecting over its fields.
 */
@JsonClass(generateAdapter = true)
data class FederationContact(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "companyName") val companyName: String?,
    @Json(name = "emailAddress") val emailAddress: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "externalNetwork") val externalNetwork: String?,
    @Json(name = "symphonyId") val symphonyId: String,
    @Json(name = "advisors") val advisors: List<String>?,
    @Json(name = "room") val room: FederationRoom? = null
)
