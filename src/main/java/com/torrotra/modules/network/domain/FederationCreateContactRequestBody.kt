/*
 * Carries the fields sent to create a contact. The five name, company and contact fields may be
 * null, while the network, the advisor ID list and the onboarder email must always be present. The
 * advisor list uses a different key in JSON than in Kotlin.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationCreateContactRequestBody(
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "companyName")
    val companyName: String?,
    @Json(name = "emailAddress")
    val emailAddress: String?,
    @Json(name = "phoneNumber")
    val phoneNumber: String?,
    @Json(name = "externalNetwork")
    val externalNetwork: String,
    @Json(name = "advisorSymphonyIds")
    val advisorUserIds: List<String>,
    @Json(name = "onboarderEmailAddress")
    val onboarderEmailAddress: String,
)
