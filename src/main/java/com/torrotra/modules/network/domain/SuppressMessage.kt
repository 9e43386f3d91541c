/*
 * Holds the four optional fields of a suppressed-message JSON object; every property is nullable,
 * so absent keys become null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuppressMessage(
    @Json(name = "messageId") val messageId: String?,
    @Json(name = "suppressed") val suppressed: Boolean?,
    @Json(name = "suppressedAt") val suppressedAt: Long?,
    @Json(name = "message") val message: String?
)
