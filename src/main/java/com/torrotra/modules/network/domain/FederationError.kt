/*
 * Error payload in which type, title and status are required, and detail is optional with a
 * default of null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationError(
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "status")
    val status: Int,
    @Json(name = "detail")
    val detail: String? = null
)
