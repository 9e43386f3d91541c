/*
 * Models a JSON response whose document maps stream keys and user keys to objects carrying a
 * secureAlias string; each level defaults to null when absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecureAliases (

    @Json(name = "document")
    val document: Document? = null
) {
    @JsonClass(generateAdapter = true)
    data class Document (

        @Json(name = "streams")
        val streams: Map<String, SecureAlias>? = null,
        @Json(name = "users")
        val users: Map<String, SecureAlias>? = null
    )

    @JsonClass(generateAdapter = true)
    data class SecureAlias (

        @Json(name = "secureAlias")
        val value: String? = null
    )
}
