/*
 * Describes a typed span of message text, from beginIndex to endIndex, that carries a payload, and
 * passes its bounds to MessageEntityRange.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageCustomEntity(
    @Json(name = "type") val type: String,
    @Json(name = "beginIndex") override val start: Int,
    @Json(name = "endIndex") override val end: Int,
    @Json(name = "data") val data: Data
) : MessageEntityRange(start, end) {

    /**
     * Every field is nullable, so absent keys can be left null; note that "streamId" and
     * "ingestionDate" are read into conversationRemoteId and ingestionTimestamp.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "id") val messageId: String?,
        @Json(name = "streamId") val conversationRemoteId: String?,
        @Json(name = "text") val text: String?,
        @Json(name = "metadata") val metadata: String?,
        @Json(name = "ingestionDate") val ingestionTimestamp: Long?,
        @Json(name = "entities") val entities: MessageEntities?,
        @Json(name = "attachments") val attachments: List<Attachment>?
    )
}
