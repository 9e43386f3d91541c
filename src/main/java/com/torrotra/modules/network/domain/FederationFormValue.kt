/*
 * Pairs an id with a name, which Moshi maps to the JSON keys "id" and "name".
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationFormValue(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String
)
