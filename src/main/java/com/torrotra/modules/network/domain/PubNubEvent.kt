/*
 * Models a PubNub event as an optional notification flag plus a nested Data payload whose fields
 * are all optional, mapped from JSON by Moshi. Event and Type hold the string values that the
 * payload's event and type fields are compared with. Data.isMeetingEvent uses the four
 * screen-sharing Event values to separate meeting traffic from all other events.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubEvent(
    @Json(name = "allowNotification")
    val allowNotification: Boolean? = null,
    @Json(name = "data")
    val data: Data?
) {
    /**
     * Every field defaults to null. The messageId, threadId and userId keys map to properties with
     * different names, so the Kotlin names don't match the wire keys.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "bookmarkType")
        val bookmarkType: String? = null,
        @Json(name = "chatType")
        val chatType: String? = null,
        @Json(name = "clientId")
        val clientId: String? = null,
        @Json(name = "event")
        val event: String? = null,
        @Json(name = "ingestionDate")
        val ingestionDate: Long? = null,
        @Json(name = "messageId")
        val messageRemoteId: String? = null,
        @Json(name = "messageType")
        val messageType: String? = null,
        @Json(name = "objectHash")
        val objectHash: String? = null,
        @Json(name = "requestingUserId")
        val requestingUserId: String? = null,
        @Json(name = "responsePayload")
        val responsePayload: String? = null,
        @Json(name = "responseStatus")
        val responseStatus: Int? = null,
        @Json(name = "status")
        val status: String? = null,
        @Json(name = "threadId")
        val conversationRemoteId: String? = null,
        @Json(name = "type")
        val type: String? = null,
        @Json(name = "userId")
        val userRemoteId: String? = null
    ) {
        /**
         * Returns true only when event equals one of the four screen-sharing values. A null or
         * unknown event gives false, so isNotMeetingEvent returns true for it.
         */
        fun isMeetingEvent() = event == Event.INITIATE_SCREEN_SHARING || event == Event.STOP_SCREEN_SHARING ||
                event == Event.JOIN_SCREEN_SHARING || event == Event.LEAVE_SCREEN_SHARING

        fun isNotMeetingEvent() = !isMeetingEvent()
    }
    object Event {
        const val DEACTIVATE_IM = "DEACTIVATE_IM"
        const val DEACTIVATE_ROOM = "DEACTIVATE_ROOM"
        /**
         * The wire value is spelled SCREENSHARING with no underscore, unlike the constant's name.
         */
        const val INITIATE_SCREEN_SHARING = "INITIATE_SCREENSHARING"
        const val JOIN_SCREEN_SHARING = "JOIN_SCREENSHARING"
        const val LEAVE_ROOM = "LEAVE_ROOM"
        const val LEAVE_SCREEN_SHARING = "LEAVE_SCREENSHARING"
        const val MENTION = "MENTION"
        const val MESSAGE_SUPPRESSION = "MESSAGE_SUPPRESSION"
        const val REACTIVATE_IM = "REACTIVATE_IM"
        const val REACTIVATE_ROOM = "REACTIVATE_ROOM"
        const val STOP_SCREEN_SHARING = "STOP_SCREENSHARING"
        const val STREAM_HIDDEN = "STREAM_HIDDEN"
        const val STREAM_READ = "STREAM_READ"
        const val STREAM_UNHIDDEN = "STREAM_UNHIDDEN"
        const val UPDATE_ROOM = "UPDATE_ROOM"
    }
    object Type {
        const val OBJECT_STATUS = "OBJECT_STATUS"
        /**
         * Matching is exact and case-sensitive, and these two values are lowercase while
         * OBJECT_STATUS is uppercase.
         */
        const val SOCIAL_MESSAGE = "socialmessage"
        const val STREAM = "stream"
    }
}
