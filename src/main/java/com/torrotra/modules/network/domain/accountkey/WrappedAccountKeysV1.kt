/*
 * Mirrors one JSON page of wrapped account keys: the offset, the total match count and the
 * entries, whose keys stay as plain strings.
 */
package com.torrotra.modules.network.domain.accountkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If the "data" field is absent, the list becomes empty instead of failing.
 */
@JsonClass(generateAdapter = true)
data class WrappedAccountKeysV1(
    @Json(name = "offset")
    val offset: Int,
    @Json(name = "data")
    val wrappedAccountKeys: List<WrappedAccountKeyV1> = listOf(),
    @Json(name = "totalMatched")
    val totalMatched: Int
) {
    /**
     * Each entry keeps its key as a string.
     */
    @JsonClass(generateAdapter = true)
    data class WrappedAccountKeyV1(
        @Json(name = "rotationId")
        val rotationId: Long,
        @Json(name = "wrappedAccountKey")
        val wrappedAccountKey: String
    )
}
