/*
 * Data holder for JSON keys status, userId and message, in which only status is non-null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPassword(
    @Json(name = "status")
    val status: String,
    @Json(name = "userId")
    val userId: String?,
    @Json(name = "message")
    val message: String?
)
