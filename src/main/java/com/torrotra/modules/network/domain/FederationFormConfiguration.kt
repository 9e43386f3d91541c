/*
 * Holds one form configuration read from JSON: a required "emp-name" string and a list of fields
 * that defaults to empty.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationFormConfiguration(
    @Json(name = "emp-name")
    val empName: String,
    @Json(name = "fields")
    val fields: List<FederationFormField> = emptyList()
)
