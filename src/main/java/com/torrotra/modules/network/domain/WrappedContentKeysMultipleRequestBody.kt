/*
 * Request body listing pairs of conversation ID and rotation ID; the Kotlin names differ from the
 * JSON keys "data", "threadId" and "rotationId", and the list defaults to empty.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedContentKeysMultipleRequestBody(

    @Json(name = "data")
    val wrappedContentKeyIds: List<WrappedContentKeyId> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class WrappedContentKeyId(

        @Json(name = "threadId")
        val conversationId: String,

        @Json(name = "rotationId")
        val rotationId: Long
    )
}
