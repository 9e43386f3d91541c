/*
 * Request body holding stream and rotation id pairs for the generated Moshi adapters; when
 * "streams" is absent from the JSON, the list defaults to empty.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedContentKeysRequestBody(
        @Json(name = "streams")
        val streams: List<StreamIdAndRotationId> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class StreamIdAndRotationId(
            @Json(name = "streamId")
            val streamId: String,
            @Json(name = "rotationId")
            val rotationId: Long
    )
}
