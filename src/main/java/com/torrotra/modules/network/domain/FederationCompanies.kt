/*
 * Holds the list of federation companies carried under the JSON key companies.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationCompanies(
    @Json(name = "companies")
    val companies: List<FederationCompany>
)
