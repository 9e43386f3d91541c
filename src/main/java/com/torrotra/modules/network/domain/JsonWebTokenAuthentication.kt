/*
 * Holds a token response's lifetime and access token; both are nullable, so either may be absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsonWebTokenAuthentication(
    @Json(name = "expires_in") val expiresIn: Int?,
    @Json(name = "access_token") val accessToken: String?
)
