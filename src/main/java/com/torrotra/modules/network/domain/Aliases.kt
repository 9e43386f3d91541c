/*
 * Models a JSON payload whose "document" object holds "users" and "streams" maps from string keys
 * to objects with an "alias" string; every property is nullable and defaults to null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Aliases(
    @Json(name = "document") val document: Document? = null
) {
    @JsonClass(generateAdapter = true)
    data class Document(
        @Json(name = "users") val users: Map<String, Alias>? = null,
        @Json(name = "streams") val streams: Map<String, Alias>? = null
    )

    @JsonClass(generateAdapter = true)
    data class Alias(
        @Json(name = "alias") val value: String? = null
    )
}
