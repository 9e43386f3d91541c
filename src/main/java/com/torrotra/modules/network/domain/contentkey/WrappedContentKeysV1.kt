/*
 * Models one page of wrapped content keys read from JSON: offset and totalMatched are required,
 * while a missing data array becomes an empty list. Moshi code generation builds adapters for both
 * classes and maps the JSON names threadId and rotationId onto the conversation fields.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

@JsonClass(generateAdapter = true)
data class WrappedContentKeysV1(
    @Json(name = "offset") val offset: Int,
    @Json(name = "data") val wrappedContentKeys: List<WrappedContentKeyV1> = emptyList(),
    @Json(name = "totalMatched") val totalMatched: Int
) {
    @JsonClass(generateAdapter = true)
    data class WrappedContentKeyV1(
        @Json(name = "threadId") val conversationId : String,
        @Json(name = "rotationId") val conversationRotationId : Long,
        @Json(name = "wrappedContentKey") val wrappedContentKey: PackagedCiphertext? = null,
        @Json(name = "errorResponse") val errorResponse: String? = null
    )
}
