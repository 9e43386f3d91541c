/*
 * Response holding optional status and message strings under the same-named JSON keys.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Token(
    @Json(name = "status") val status: String?,
    @Json(name = "message") val message: String?
)
