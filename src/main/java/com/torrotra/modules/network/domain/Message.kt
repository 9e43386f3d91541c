/*
 * Describes the JSON shape of a message for Moshi, which generates an adapter for each annotated
 * class. Several wire names differ from the Kotlin names, so "threadId" fills conversationId,
 * "text" fills encryptedBody and "version" fills type. A Message holds an optional Sender and an
 * Entities object, which holds lists of Hashtag and UserMention.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If messageId, threadId, ingestionDate or version is missing, parsing fails; attachments and
 * entities fall back to their defaults when absent.
 */
@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "messageId") val id: String,
    @Json(name = "threadId") val conversationId: String,
    @Json(name = "from") val sender: Sender?,
    @Json(name = "objectHash") val objectHash: String?,
    @Json(name = "ingestionDate") val ingestionDate: Long,
    @Json(name = "text") val encryptedBody: String?,
    @Json(name = "version") val type: String,
    @Json(name = "isPrivate") val isPrivate: Boolean?,
    @Json(name = "suppressed") val isSuppressed: Boolean?,
    @Json(name = "isChime") val isChime: Boolean?,
    @Json(name = "attachments") val attachments: List<Attachment> = emptyList(),
    @Json(name = "customEntities") val encryptedCustomEntities: String?,
    @Json(name = "encryptedEntities") val encryptedEntities: String?,
    @Json(name = "entities") val entities: Entities = Entities(),
    @Json(name = "initialIngestionDate") val initialIngestionDate: Long?,
    @Json(name = "initialMessageId") val initialMessageId: String?
) {
    /**
     * Both lists default to null, so a message without "entities" gets an Entities whose two lists
     * are null, not empty.
     */
    @JsonClass(generateAdapter = true)
    data class Entities(
        @Json(name = "hashtags") val hashtags: List<Hashtag>? = null,
        @Json(name = "userMentions") val mentions: List<UserMention>? = null
    ) {

        /**
         * Hashtag and UserMention have identical fields but stay separate types.
         */
        @JsonClass(generateAdapter = true)
        data class Hashtag(
            @Json(name = "id") val id: String,
            @Json(name = "type") val type: String,
            @Json(name = "indexStart") val indexStart: Int,
            @Json(name = "indexEnd") val indexEnd: Int
        )

        @JsonClass(generateAdapter = true)
        data class UserMention(
            @Json(name = "id") val id: String,
            @Json(name = "type") val type: String,
            @Json(name = "indexStart") val indexStart: Int,
            @Json(name = "indexEnd") val indexEnd: Int
        )
    }

    /**
     * A Message may lack "from"; once present, both id and prettyName are required.
     */
    @JsonClass(generateAdapter = true)
    data class Sender(
        @Json(name = "id") val id: String,
        @Json(name = "prettyName") val prettyName: String
    )
}
