/*
 * Holds the optional "version" string of a JSON object.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodVersion(
    @Json(name = "version")
    val version: String?
)
