package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.domain.Message.Quote
import com.torrotra.modules.domain.Message.Type
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock
import java.time.OffsetDateTime
import com.torrotra.modules.domain.Message as DomainMessage

/**
 * Suspends until Bombe returns the defaulted encryption rotation ID for this string.
 */
suspend fun String.toRotationId(): Long {
    return with(Bombe) { getEncryptionRotationIdDefaulted() }
}

/**
 * A message is dropped by mapNotNull when its conversation or sender has no local ID. A message ID
 * missing from messageIds is passed on as 0L instead.
 */
fun Iterable<Message>.toDomainMessages(
    clock: Clock,
    messageIds: Map<String, Long>,
    conversationIds: Map<String, Long>,
    userIds: Map<String, Long>,
    quotes: Map<String, List<Quote>>,
): List<DomainMessage> = mapNotNull { message ->
    val conversationId = conversationIds[message.conversationId]
    // A message with no sender looks up a null key, finds no ID and is therefore dropped.
    val userId = userIds[message.sender?.id]

    if (conversationId != null && userId != null) {
        message.toDomainMessage(
            clock = clock,
            localMessageId = messageIds[message.id] ?: 0L,
            localInitialMessageId = messageIds[message.initialMessageId] ?: 0L,
            conversationId = conversationId,
            userId = userId,
            quotes = quotes,
        )
    } else null
}

fun Message.toDomainMessage(
    clock: Clock,
    localMessageId: Long,
    localInitialMessageId: Long,
    conversationId: Long,
    userId: Long,
    quotes: Map<String, List<Quote>>,
): DomainMessage = if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
    // Each of these vals is assigned exactly once in each branch below, as definite assignment
    // requires.
    val initialMessageRemoteId: String
    val initialMessageIngestionDate: OffsetDateTime
    val finalMessageRemoteId: String?
    val finalMessageIngestionDate: OffsetDateTime?
    val messageLocalId: Long
    // Copying the properties into locals lets the null checks smart-cast them.
    val initialMessageId = this.initialMessageId
    val initialIngestionDate = this.initialIngestionDate

    // An ingestion date of 0 means the message has no usable initial version
    if (initialMessageId == null || initialIngestionDate == null || initialIngestionDate == 0L) {
        // Without a usable earlier version, the message is its own initial record and has no
        // update fields.
        initialMessageRemoteId = this.id
        initialMessageIngestionDate = ingestionDate.toOffsetDateTime()
        finalMessageIngestionDate = null
        finalMessageRemoteId = null
        messageLocalId = localMessageId
    } else {
        // For an edit, the initial message gives the identity. For example, edit B of A yields
        // remoteId A, updatedRemoteId B, id = messageIds[A], and a quote looked up under A.
        initialMessageRemoteId = initialMessageId
        initialMessageIngestionDate = initialIngestionDate.toOffsetDateTime()
        finalMessageIngestionDate = ingestionDate.toOffsetDateTime()
        finalMessageRemoteId = this.id
        messageLocalId = localInitialMessageId
    }
    DomainMessage(
        id = messageLocalId,
        remoteId = initialMessageRemoteId,
        lastUpdateDateTime = clock.now(),
        conversationId = conversationId,
        ingestionDateTime = initialMessageIngestionDate,
        sender = UserEmbedded(
            id = userId,
            remoteId = sender?.id ?: "",
            prettyName = sender?.prettyName ?: "",
        ),
        type = type.toDomainMessageType(initialMessageRemoteId),
        updatedRemoteId = finalMessageRemoteId,
        updatedIngestionDateTime = finalMessageIngestionDate,
        isSuppressed = isSuppressed ?: false,
        isChime = isChime ?: false,
        quote = quotes[initialMessageRemoteId]?.firstOrNull(),
    )
} else {
    // With the flag off, each version is stored under its own remote ID and dates.
    DomainMessage(
        id = localMessageId,
        remoteId = id,
        lastUpdateDateTime = clock.now(),
        conversationId = conversationId,
        ingestionDateTime = ingestionDate.toOffsetDateTime(),
        sender = UserEmbedded(
            id = userId,
            remoteId = sender?.id ?: "",
            prettyName = sender?.prettyName ?: "",
        ),
        type = type.toDomainMessageType(id),
        isSuppressed = isSuppressed ?: false,
        isChime = isChime ?: false,
        quote = quotes[id]?.firstOrNull(),
    )
}

fun Message.isUpdated() = initialMessageId != null

/**
 * Matching is case-sensitive, and both "SOCIAL" and "SOCIALMESSAGE" map to Type.SOCIAL.
 */
fun String.toDomainMessageType(
    messageRemoteId: String,
): Type? = when (this) {
    "SOCIAL", "SOCIALMESSAGE" -> Type.SOCIAL
    "MAESTRO" -> Type.MAESTRO
    else -> {
        // The remote ID is used only to give this debug log context.
        Log.d("Unknown message type: '$this' for message with ID: '$messageRemoteId'")
        null
    }
}
