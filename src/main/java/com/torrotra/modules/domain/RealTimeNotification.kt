/*
 * Describes what arrives as a real-time notification: either the data-less Suppressed marker or a
 * Valid message. A Valid message is one of two data classes that differ only by a roomName. Valid
 * declares every message field as open, and both subclasses override each one in their own
 * constructor and pass it straight back to Valid, so data-class equality, copy and toString cover
 * all fields. Every Valid carries a DebugInfo, the only Parcelable type declared here.
 */
package com.torrotra.modules.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over this type is exhaustive once it handles Suppressed, HasNoRoomName and
 * HasRoomName; DebugInfo is nested here but is not a subclass.
 */
sealed class RealTimeNotification {

    /**
     * Extra Parcelable information that will help in debugging
     */
    @Parcelize
    data class DebugInfo(
        val id: String?,
        val to: String?,
        val from: String?,
        val senderId: String?,
        val timeToLive: Int,
        val sentPriority: Priority?,
        val deliveredPriority: Priority?
    ) : Parcelable {

        /**
         * Both priority fields are nullable, so null, meaning no value at all, is kept apart from
         * Unknown.
         */
        enum class Priority {
            Unknown, Normal, High
        }
    }

    /**
     * Singleton with no fields, so a suppressed notification carries no message, conversation or
     * debug data.
     */
    object Suppressed : RealTimeNotification()

    /**
     * Sealed again, so Valid itself cannot be created, only its two data subclasses; code that
     * reads the shared fields can take any Valid without checking which one it is.
     */
    sealed class Valid(
        open val messageRemoteId: String,
        open val conversationRemoteId: String,
        open val prettyName: String,
        open val decryptedText: String,
        open val ingestionDate: Long,
        open val mentions: List<MessageEntityMentionAndAllDetail>,
        open val tags: List<MessageEntityTag>,
        open val attachmentCount: Int,
        open val userInflated: UserInflated?,
        open val conversationAndAllDetail: ConversationAndAllDetail?,
        open val isChime: Boolean,
        open val customEntities: List<MessageCustomEntity>,
        open val debugInfo: DebugInfo
    ) : RealTimeNotification() {

        /**
         * Used when there is no room name; its constructor order matches Valid's exactly.
         */
        data class HasNoRoomName(
            override val messageRemoteId: String,
            override val conversationRemoteId: String,
            override val prettyName: String,
            override val decryptedText: String,
            override val ingestionDate: Long,
            override val mentions: List<MessageEntityMentionAndAllDetail>,
            override val tags: List<MessageEntityTag>,
            override val attachmentCount: Int,
            override val userInflated: UserInflated?,
            override val conversationAndAllDetail: ConversationAndAllDetail?,
            override val isChime: Boolean,
            override val customEntities: List<MessageCustomEntity>,
            override val debugInfo: DebugInfo
        ) : Valid(
            messageRemoteId = messageRemoteId,
            conversationRemoteId = conversationRemoteId,
            prettyName = prettyName,
            decryptedText = decryptedText,
            ingestionDate = ingestionDate,
            mentions = mentions,
            tags = tags,
            attachmentCount = attachmentCount,
            userInflated = userInflated,
            conversationAndAllDetail = conversationAndAllDetail,
            isChime = isChime,
            customEntities = customEntities,
            debugInfo = debugInfo
        )

        /**
         * Adds roomName right after conversationRemoteId, so positional arguments shift against
         * HasNoRoomName; named arguments avoid mixing up the two.
         */
        data class HasRoomName(
            override val messageRemoteId: String,
            override val conversationRemoteId: String,
            val roomName: String,
            override val prettyName: String,
            override val decryptedText: String,
            override val ingestionDate: Long,
            override val mentions: List<MessageEntityMentionAndAllDetail>,
            override val tags: List<MessageEntityTag>,
            override val attachmentCount: Int,
            override val userInflated: UserInflated?,
            override val conversationAndAllDetail: ConversationAndAllDetail?,
            override val isChime: Boolean,
            override val customEntities: List<MessageCustomEntity>,
            override val debugInfo: DebugInfo
        ) : Valid(
            messageRemoteId = messageRemoteId,
            conversationRemoteId = conversationRemoteId,
            prettyName = prettyName,
            decryptedText = decryptedText,
            ingestionDate = ingestionDate,
            mentions = mentions,
            tags = tags,
            attachmentCount = attachmentCount,
            userInflated = userInflated,
            conversationAndAllDetail = conversationAndAllDetail,
            isChime = isChime,
            customEntities = customEntities,
            debugInfo = debugInfo
        )
    }
}
