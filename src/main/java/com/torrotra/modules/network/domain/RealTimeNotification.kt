/*
 * Models an incoming real-time notification as immutable data: the outer class pairs an optional
 * authorization flag and a send timestamp with a decoded payload and delivery debug details. The
 * payload is read from JSON through a Moshi-generated adapter, while the outer and debug types
 * carry no Moshi annotations here.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isAuthorized is nullable, so callers must handle true, false and unknown; data and debugInfo are
 * always present.
 */
data class RealTimeNotification(
        val isAuthorized: Boolean?,
        val data: Data,
        val sentTime: Long,
        val debugInfo: DebugInfo
) {
    /**
     * Five properties are renamed from their JSON keys, for example threadId becomes
     * conversationRemoteId. Every property defaults to null, so a payload missing keys still
     * decodes. isChime and customEntities stay raw strings.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
            @Json(name = "title") val title: String? = null,
            @Json(name = "message") val message: String? = null,
            @Json(name = "messageId") val messageRemoteId: String? = null,
            @Json(name = "threadId") val conversationRemoteId: String? = null,
            @Json(name = "chatType") val chatType: String? = null,
            @Json(name = "requestingUserId") val requestingUserId: String? = null,
            @Json(name = "roomName") val roomName: String? = null,
            @Json(name = "userId") val userRemoteId: String? = null,
            @Json(name = "author") val prettyName: String? = null,
            @Json(name = "requestingUserPrettyName") val requestingPrettyName: String? = null,
            @Json(name = "event") val event: String? = null,
            @Json(name = "objectHash") val objectHash: String? = null,
            @Json(name = "encryptedText") val encryptedText: String? = null,
            @Json(name = "ingestionDate") val ingestionDate: Long? = null,
            @Json(name = "signalIds") val signalIds: List<String>? = null,
            @Json(name = "entities") val entities: Message.Entities? = null,
            @Json(name = "attachmentCount") val attachmentCount: Int? = null,
            @Json(name = "isChime") val isChime: String? = null,
            @Json(name = "customEntities") val customEntities: String? = null
    ) {
        // Only identifiers are printed; titles, message text and names are left out.
        override fun toString(): String {
            // Null fields print as the text null, and event and ingestionDate are included
            // alongside the identifiers.
            return "Data(event=$event, messageRemoteId=$messageRemoteId, conversationRemoteId=" +
                    "$conversationRemoteId, requestingUserId=$requestingUserId, userId=$userRemoteId" +
                    ", objectHash=$objectHash, ingestionDate=$ingestionDate)"
        }
    }

    data class DebugInfo(
            val id: String?,
            val to: String?,
            val from: String?,
            val senderId: String?,
            val timeToLive: Int,
            val sentPriority: Priority?,
            val deliveredPriority: Priority?
    ) {
        /**
         * Unknown is a distinct value, separate from a null priority in DebugInfo.
         */
        enum class Priority {
            Unknown,
            Normal,
            High
        }
    }
}
