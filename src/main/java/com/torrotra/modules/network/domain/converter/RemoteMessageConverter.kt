/*
 * Turns a network real-time notification into a domain notification, or into a failure carrying an
 * error code. The entry function checks the required fields in a fixed order and returns on the
 * first one that is missing. It then decrypts the text through Bombe, with the caller's key getter
 * choosing a key by conversation remote ID and version. Mentions and hashtags are cut from the
 * decrypted text, custom entities are decrypted and parsed from JSON separately, and the caller's
 * getters supply the conversation and users. Whether a room name is present picks one of two
 * domain variants.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.toTried
import com.torrotra.modules.network.di.NetworkDependenciesImpl
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import com.torrotra.modules.domain.RealTimeNotification as DomainRealTimeNotification

/**
 * All three getters are suspend calls made during conversion. Only a missing required field or a
 * failed text decryption yields Failure; every other gap becomes null, zero, false or an empty
 * list.
 */
suspend fun RealTimeNotification.toDomainRemoteMessage(
    clock: Clock = DEFAULT_CLOCK,
    conversationKeyGetter: suspend (conversationRemoteId: String, version: Long) -> ConversationKey?,
    conversationAndAllDetailGetter: suspend (remoteId: String) -> ConversationAndAllDetail?,
    userInflatedGetter: suspend (remoteId: String) -> UserInflated?,
): Tried<DomainRealTimeNotification, Error> {
    // Data
    val messageRemoteId = data.messageRemoteId ?: return Tried.Failure(
        Error(
            message = "Error converting real-time notification: missing message remote ID",
            code = ErrorCode.NOTIFICATION_MISSING_MESSAGE_ID,
        )
    )
    val conversationRemoteId = data.conversationRemoteId ?: return Tried.Failure(
        Error(
            message = "Error converting real-time notification: missing conversation remote ID",
            code = ErrorCode.NOTIFICATION_MISSING_CONVERSATION_ID,
        )
    )
    val prettyName = data.prettyName ?: return Tried.Failure(
        Error(
            message = "Error converting real-time notification: missing pretty name",
            code = ErrorCode.NOTIFICATION_MISSING_PRETTY_NAME,
        )
    )
    val encryptedText = data.encryptedText ?: return Tried.Failure(
        Error(
            message = "Error converting real-time notification: missing encrypted text",
            code = ErrorCode.NOTIFICATION_MISSING_ENCRYPTED_TEXT,
        )
    )
    val ingestionDate = data.ingestionDate ?: return Tried.Failure(
        Error(
            message = "Error converting real-time notification: missing ingestion date",
            code = ErrorCode.NOTIFICATION_MISSING_INGESTION_DATE,
        )
    )
    // The key lambda receives the version found in the ciphertext and looks up the key for this
    // conversation. A failed decryption returns its Failure right away, so no entity work or
    // getter calls for conversation and user happen.
    val decryptedText = when (
        val decryptionResult = with(Bombe) { encryptedText.decryptWithConversationKey { version ->
            conversationKeyGetter(conversationRemoteId, version)
        } }.toTried(
            error = Error("Error decrypting content", ErrorCode.DECRYPTION_ERROR_CONTENT)
        )
    ) {
        is Tried.Success -> decryptionResult.value
        is Tried.Failure -> return decryptionResult
    }
    // Problems with custom entities never fail the notification; they only produce an empty list.
    val messageCustomEntities = toDomainMessageCustomEntity(
        clock = clock,
        conversationRemoteId = conversationRemoteId,
        messageRemoteId = messageRemoteId,
        conversationKeyGetter = conversationKeyGetter,
    )
    val messageEntityMentions = toDomainMessageEntityMention(
        clock = clock,
        decryptedText = decryptedText,
        userGetter = userInflatedGetter,
    )
    val messageEntityTags = toDomainMessageEntityTag(
        clock = clock,
        decryptedText = decryptedText,
    )
    val attachmentCount = data.attachmentCount ?: 0
    // A null conversation or user is passed through as is; the notification is still valid.
    val conversation = conversationAndAllDetailGetter(conversationRemoteId)
    val user = data.userRemoteId?.let { remoteId ->
        userInflatedGetter(remoteId)
    }
    val debugInfo = this.debugInfo.toDomainRealTimeNotificationDebugInfoPriority()
    // An absent chime value counts as no sound.
    val isSound = data.isChime?.toBoolean() ?: false

    // Both variants get identical fields; a non-null roomName, even an empty one, selects
    // HasRoomName.
    val realTimeNotification = when (val roomName = data.roomName) {
        null -> DomainRealTimeNotification.Valid.HasNoRoomName(
            messageRemoteId = messageRemoteId,
            conversationRemoteId = conversationRemoteId,
            prettyName = prettyName,
            decryptedText = decryptedText,
            ingestionDate = ingestionDate,
            mentions = messageEntityMentions,
            tags = messageEntityTags,
            attachmentCount = attachmentCount,
            userInflated = user,
            conversationAndAllDetail = conversation,
            isChime = isSound,
            customEntities = messageCustomEntities,
            debugInfo = debugInfo,
        )
        else -> DomainRealTimeNotification.Valid.HasRoomName(
            messageRemoteId = messageRemoteId,
            conversationRemoteId = conversationRemoteId,
            roomName = roomName,
            prettyName = prettyName,
            decryptedText = decryptedText,
            ingestionDate = ingestionDate,
            mentions = messageEntityMentions,
            tags = messageEntityTags,
            attachmentCount = attachmentCount,
            userInflated = user,
            conversationAndAllDetail = conversation,
            isChime = isSound,
            customEntities = messageCustomEntities,
            debugInfo = debugInfo,
        )
    }
    return Tried.Success(realTimeNotification)
}

/**
 * Custom entities arrive encrypted with the same conversation keys as the text, so they are
 * decrypted on their own here.
 */
private suspend fun RealTimeNotification.toDomainMessageCustomEntity(
    clock: Clock = DEFAULT_CLOCK,
    conversationRemoteId: String,
    messageRemoteId: String,
    conversationKeyGetter: suspend (conversationRemoteId: String, version: Long) -> ConversationKey?,
): List<MessageCustomEntity> {
    // A missing payload or a null decryption result, for example when no key is found for the
    // version, both give an empty list.
    val customEntities = data.customEntities ?: return emptyList()
    val decryptedCustomEntities = with(Bombe) { customEntities.decryptWithConversationKey { version ->
        conversationKeyGetter(conversationRemoteId, version)
    } } ?: return emptyList()
    // A null parse result becomes an empty list. Every entity gets messageId 0 and its own
    // now(clock) timestamp, and its type maps to the optional value of the quote-type conversion.
    return NetworkDependenciesImpl.messageCustomEntitiesJsonConverter.fromJson(decryptedCustomEntities)
        .orEmpty()
        .map { entity ->
            MessageCustomEntity(
                messageId = 0L,
                lastUpdateDateTime = now(clock),
                range = MessageEntityRange(
                    start = entity.start,
                    end = entity.end,
                ),
                text = entity.data.text.orEmpty(),
                metadata = entity.data.metadata.orEmpty(),
                type = entity.type.toDomainMessageQuoteType(messageRemoteId).optionalValue,
            )
        }
}

private suspend fun RealTimeNotification.toDomainMessageEntityMention(
    clock: Clock = DEFAULT_CLOCK,
    decryptedText: String,
    userGetter: suspend (remoteId: String) -> UserInflated?
): List<MessageEntityMentionAndAllDetail> {
    // Mentions are kept only if their range is not 0..0 and lies inside the decrypted text. For
    // the text "@ana hi" (length 7), 0..4 is kept, 0..0 is dropped and 3..9 is dropped.
    val mentions = data.entities?.mentions.orEmpty()
    val filteredRealMentions: List<Message.Entities.UserMention> = mentions.filter {
        (it.indexStart != 0 || it.indexEnd != 0) &&
            isWithinText(it.indexStart, it.indexEnd, decryptedText)
    }
    return filteredRealMentions.map { realMention ->
        val now = now(clock)
        val range = MessageEntityRange(start = realMention.indexStart, end = realMention.indexEnd)
        // For range 0..4 in "@ana hi", the substring "@ana" becomes "ana". Only one leading @ is
        // removed, and a range such as 3..3 passes the filter and yields an empty name.
        val prettyName: String = decryptedText
            .substring(startIndex = realMention.indexStart, endIndex = realMention.indexEnd)
            .removePrefix("@")
        // The user getter runs once per kept mention, one after another inside map, so a duplicate
        // remote ID is looked up twice.
        MessageEntityMentionAndAllDetail(
            messageEntityMention = MessageEntityMention(
                messageId = 0L,
                lastUpdateDateTime = now,
                range = range,
                userEmbedded = UserEmbedded(id = 0L, remoteId = realMention.id, prettyName = prettyName)
            ),
            userInflated = userGetter(realMention.id)
        )
    }
}

private fun RealTimeNotification.toDomainMessageEntityTag(
    clock: Clock = DEFAULT_CLOCK,
    decryptedText: String,
): List<MessageEntityTag> {
    // Hashtags use the same filter as mentions: drop 0..0 and anything outside the text.
    val remoteNonPlaceTags = data.entities?.hashtags.orEmpty().filter {
        (it.indexStart != 0 || it.indexEnd != 0) &&
            isWithinText(it.indexStart, it.indexEnd, decryptedText)
    }
    // The indices were checked by isWithinText just above, so substring cannot throw here.
    return remoteNonPlaceTags.map { remoteNonPlaceTag ->
        val text = decryptedText.substring(
            startIndex = remoteNonPlaceTag.indexStart,
            endIndex = remoteNonPlaceTag.indexEnd
        )
        MessageEntityTag(
            messageId = 0L,
            lastUpdateDateTime = now(clock),
            range = MessageEntityRange(
                start = remoteNonPlaceTag.indexStart,
                end = remoteNonPlaceTag.indexEnd,
            ),
            text = text, // the prefix is not removed
        )
    }
}

/**
 * Treats end as exclusive, matching substring. Equal start and end are accepted, which yields an
 * empty string. For a text of length 7, 2..7 passes and 2..8 does not.
 */
private fun isWithinText(start: Int, end: Int, text: String): Boolean =
    start >= 0 && start <= end && end <= text.length

/**
 * Copies the debug fields one to one. A priority is converted only when present, so null stays
 * null.
 */
private fun RealTimeNotification.DebugInfo.toDomainRealTimeNotificationDebugInfoPriority(): DomainRealTimeNotification.DebugInfo {
    return DomainRealTimeNotification.DebugInfo(
        id = id,
        to = to,
        from = from,
        senderId = senderId,
        timeToLive = timeToLive,
        sentPriority = sentPriority?.toDomainRealTimeNotificationDebugInfoPriority(),
        deliveredPriority = deliveredPriority?.toDomainRealTimeNotificationDebugInfoPriority(),
    )
}

private fun RealTimeNotification.DebugInfo.Priority.toDomainRealTimeNotificationDebugInfoPriority():
        DomainRealTimeNotification.DebugInfo.Priority {
    // The when has no else, so adding a network priority value without a branch here fails
    // compilation instead of mapping silently.
    return when (this) {
        RealTimeNotification.DebugInfo.Priority.Unknown -> DomainRealTimeNotification.DebugInfo.Priority.Unknown
        RealTimeNotification.DebugInfo.Priority.Normal -> DomainRealTimeNotification.DebugInfo.Priority.Normal
        RealTimeNotification.DebugInfo.Priority.High -> DomainRealTimeNotification.DebugInfo.Priority.High
    }
}
