/*
 * Describes one form field read from JSON: key, read-only and optional flags and a type are
 * required, while path and values default to null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationFormField(
    @Json(name = "key")
    val key: String,
    @Json(name = "readOnly")
    val readOnly: Boolean,
    @Json(name = "optional")
    val optional: Boolean,
    @Json(name = "field-type")
    val type: FederationFormFieldType,
    @Json(name = "path")
    val path: String? = null,
    @Json(name = "values")
    val values: List<FederationFormValue>? = null,
)
