/*
 * Request body for editing a contact. The five contact fields may be null, and the advisor ID is
 * required. Moshi maps the advisor ID to the JSON key advisorSymphonyId.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationEditContactRequestBody(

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
    @Json(name = "advisorSymphonyId")
    val advisorUserId: String
)
