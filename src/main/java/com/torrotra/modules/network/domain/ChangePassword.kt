/*
 * Models a password-change response: an optional list of field-level errors, which defaults to
 * empty when the key is absent, plus an optional message.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePassword(
    @Json(name = "errors")
    val errors: List<Error>? = listOf(),
    @Json(name = "message")
    val message: String?
) {
    @JsonClass(generateAdapter = true)
    data class Error(
        @Json(name = "field")
        val `field`: String,
        @Json(name = "message")
        val message: String
    )
}
