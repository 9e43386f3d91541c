/*
 * Holds one federation company's name, read from the JSON key companyName.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationCompany(
    @Json(name = "companyName")
    val companyName: String
)
