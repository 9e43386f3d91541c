/*
 * Models a user's wrapped content keys as JSON types whose Moshi adapters are generated, with each
 * key tied to a stream and a rotation and the list paged by cursors. JSON names such as streamId
 * and wcks map onto differently named properties.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4

/**
 * A missing wcks field decodes to an empty list; userId is required and pagination may be null.
 */
@JsonClass(generateAdapter = true)
data class WrappedContentKeysV2(
    @Json(name = "userId")
    val userId: String,
    @Json(name = "wcks")
    val wrappedContentKeys: List<WrappedContentKeyV2> = emptyList(),
    @Json(name = "pagination")
    val pagination: Pagination?
) {

    /**
     * All three fields are required, and none is nullable or has a default.
     */
    @JsonClass(generateAdapter = true)
    data class WrappedContentKeyV2(
        @Json(name = "streamId")
        val conversationId: String,
        @Json(name = "streamRotationId")
        val conversationRotationId: Long,
        @Json(name = "wck")
        val wrappedContentKey: PackagedCiphertextV4
    )

    /**
     * cursors must be present, while previous and next may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Pagination(
        @Json(name = "cursors")
        val cursors: Cursors,
        @Json(name = "previous")
        val previous: String?,
        @Json(name = "next")
        val next: String?
    )

    @JsonClass(generateAdapter = true)
    data class Cursors(
        @Json(name = "before")
        val before: String?,
        @Json(name = "after")
        val after: String?
    )

}
