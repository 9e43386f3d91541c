/*
 * Holds two required strings, privateKey and publicKey, mapped to JSON keys of the same names.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RsaKey(
    @Json(name = "privateKey")
    val privateKey: String,
    @Json(name = "publicKey")
    val publicKey: String
)
