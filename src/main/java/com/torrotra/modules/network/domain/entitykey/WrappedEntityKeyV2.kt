/*
 * Describes a wrapped entity key tied to a user and a rotation, with JSON keys userId, rotationId
 * and wek.
 */
package com.torrotra.modules.network.domain.entitykey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4

@JsonClass(generateAdapter = true)
data class WrappedEntityKeyV2(
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "rotationId")
    val rotationId: Long,
    @Json(name = "wek")
    val wrappedEntityKey : PackagedCiphertextV4
)
