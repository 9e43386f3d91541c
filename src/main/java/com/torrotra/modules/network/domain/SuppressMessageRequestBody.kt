/*
 * Request body carrying one required messageId string, serialized under the same key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuppressMessageRequestBody(
    @Json(name = "messageId") val messageId: String
)
