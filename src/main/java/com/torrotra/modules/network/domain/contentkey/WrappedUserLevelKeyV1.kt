/*
 * JSON shape of a wrapped user-level key, where JSON field "key" carries the ciphertext and
 * "rotationId" the rotation, read and written by a generated Moshi adapter.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

@JsonClass(generateAdapter = true)
data class WrappedUserLevelKeyV1(
    @Json(name = "key")
    val wrappedUserLevelKey: PackagedCiphertext,
    @Json(name = "rotationId")
    val rotationId: Long
)
