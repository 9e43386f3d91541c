/*
 * Turns the encrypted custom entities carried by network messages (replies and forwards) into
 * domain rows. Each message's payload is decrypted with a conversation key, parsed from JSON and
 * wrapped with the remote ID of the conversation it refers to, giving a map from message remote ID
 * to wrappers. That map is then read several times: once to collect conversation and user remote
 * IDs, then again, with the local IDs resolved from those, to build messages, bodies, attachments,
 * entities and quotes. Entries whose IDs do not resolve are skipped rather than failing the batch.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.Message as DomainMessage
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity as DomainMessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention as DomainMessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.fromJson
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.io.IOException
import java.time.Clock

/**
 * Replies belong to the current conversation, forwards carry their own conversation ID;
 * other entity types are dropped.
 */
private fun MessageCustomEntity.inflateConversationId(
    currentConversationRemoteId: String
): NetworkMessageCustomEntityWrapper? = when (type) {
    "com.torrotra.sharing.quote" -> NetworkMessageCustomEntityWrapper(this, currentConversationRemoteId)
    "com.torrotra.sharing.message" -> {
        // A forward without its conversation ID is logged and dropped on its own, so the other
        // entities of the same message still go through.
        data.conversationRemoteId?.let { NetworkMessageCustomEntityWrapper(this, it) } ?: run {
            Error("Forward custom entity is missing conversation ID", ErrorCode.MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID).log()
            null
        }
    }
    else -> null
}

/**
 * The result is keyed by each message's remote ID. With associate, a duplicate ID keeps the last
 * message's list. Missing or undecryptable payloads, and payloads that fail to parse, all become
 * an empty list. The getter is adapted to one argument by fixing the message's conversation ID, so
 * decryption only supplies the Long value.
 */
suspend fun Iterable<Message>.toNetworkMessageCustomEntities(
    messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>,
    conversationKeyGetter: suspend (String, Long) -> ConversationKey?
): Map<String, List<NetworkMessageCustomEntityWrapper>> = associate { message ->
    message.id to message.toDecryptedCustomEntities { timestamp ->
        conversationKeyGetter(message.conversationId, timestamp)
    }?.toNetworkCustomMessageEntities(
        messageRemoteId = message.id,
        currentConversationRemoteId = message.conversationId,
        messageCustomEntitiesJsonConverter = messageCustomEntitiesJsonConverter
    )?.optionalValue.orEmpty()
}

/**
 * The LinkedHashSet removes duplicates and keeps first-seen order. Replies contribute the current
 * conversation's ID; forwards contribute their own.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toConversationRemoteIds(): Set<String> =
    flatMapTo(LinkedHashSet()) { (_, customEntities) ->
        customEntities.map { it.data.conversationRemoteId }
    }

/**
 * An entity is skipped unless its conversation was resolved locally and it carries both a message
 * ID and an ingestion timestamp. lastUpdateDateTime is the local receive time; the ingestion
 * timestamp becomes ingestionDateTime.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessages(
    clock: Clock,
    conversationIds: Map<String, Long>
): List<DomainMessage> = flatMap { (_, customEntities) ->
    customEntities.mapNotNull {
        // conversationIds is keyed by remote conversation ID, the same values that
        // toConversationRemoteIds gathers.
        val conversationId = conversationIds[it.data.conversationRemoteId]
        if (conversationId == null) return@mapNotNull null
        val messageId = it.data.messageId ?: return@mapNotNull null
        val ingestionTimestamp = it.data.ingestionTimestamp ?: return@mapNotNull null
        DomainMessage(
            remoteId = messageId,
            lastUpdateDateTime = now(clock),
            conversationId = conversationId,
            ingestionDateTime = ingestionTimestamp.toOffsetDateTime(),
            type = DomainMessage.Type.SOCIAL
        )
    }
}

/**
 * messageIds is keyed by the referenced message's remote ID from the entity, not by the outer map
 * key. An entity yields a body only when that ID resolves and it carries text.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessageBodies(
    clock: Clock,
    messageIds: Map<String, Long>
): List<MessageBody> = flatMap { (_, customEntities) ->
    customEntities.mapNotNull {
        val messageId = it.data.messageId?.let(messageIds::get) ?: return@mapNotNull null
        val messageText = it.data.text ?: return@mapNotNull null
        MessageBody(
            messageId = messageId,
            lastUpdateDateTime = now(clock),
            decryptedBody = messageText
        )
    }
}

/**
 * Each entity yields a list of attachments, so the per-entity lists are flattened into one.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toAttachments(
    clock: Clock,
    messageIds: Map<String, Long>
): List<MessageAttachment> = flatMap { (_, customEntities) ->
    customEntities.mapNotNull {
        val messageRemoteId = it.data.messageId ?: return@mapNotNull null
        val messageId = messageIds[messageRemoteId] ?: return@mapNotNull null
        val attachments = it.data.attachments ?: return@mapNotNull null
        attachments.toDomainAttachments(clock, messageId, messageRemoteId)
    }.flatten()
}

/**
 * Gathers the remote user IDs of all mentions, with duplicates removed and first-seen order kept.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toUserRemoteIds(): Set<String> =
    flatMapTo(LinkedHashSet()) { (_, customEntities) ->
        customEntities.mapNotNull {
            it.data.entities?.mentions?.map { mention -> mention.id }
        }.flatten()
    }

/**
 * Each entity with a resolved message yields its own triple of mentions, tags and URLs. Those
 * triples are then concatenated component by component.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toEntities(
    clock: Clock,
    messageIds: Map<String, Long>,
    userIds: Map<String, Long>
): Triple<List<DomainMessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>> = flatMap { (_, customEntities) ->
    customEntities.mapNotNull {
        val messageId = it.data.messageId?.let(messageIds::get) ?: return@mapNotNull null
        it.data.entities?.toDomainMessageEntities(clock, messageId, userIds)
    }
}.run {
    // For example, ([m1],[t1],[]) and ([m2],[],[u1]) become ([m1,m2],[t1],[u1]).
    Triple(
        first = flatMap { it.first },
        second = flatMap { it.second },
        third = flatMap { it.third }
    )
}

/**
 * Keys are the quoting messages' remote IDs, and every key is kept even when its list ends up
 * empty. A quote is produced only when the quoted message's remote ID resolves locally and its
 * type is a known reply or forward type.
 */
fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessageQuote(
    messageIds: Map<String, Long>
): Map<String, List<DomainMessage.Quote>> = mapValues { (messageRemoteId, wrappers) ->
    wrappers.mapNotNull { wrapper ->
        val quoteOfId = wrapper.data.messageId?.let(messageIds::get) ?: return@mapNotNull null
        // An unknown type gives a Failure, whose optionalValue is null, so that wrapper is dropped
        // silently.
        wrapper.type.toDomainMessageQuoteType(messageRemoteId).optionalValue?.let {
            DomainMessage.Quote(messageId = quoteOfId, type = it)
        }
    }
}

/**
 * Three outcomes are possible: null when there is nothing to decrypt, a Failure passed through
 * unchanged from parsing, or a Success with the domain entities. Here id is the remote message ID,
 * and messageId is the local one.
 */
@Suppress("UseIfInsteadOfWhen")
suspend fun Message.toDomainMessageCustomEntities(
    clock: Clock,
    messageId: Long,
    conversationRemoteId: String,
    messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>,
    conversationKeyGetter: suspend (Long) -> ConversationKey?
): Tried<List<DomainMessageCustomEntity>, Error>? {
    // Returning null here, rather than a Failure, separates "no custom entities" from "entities
    // that could not be read".
    val customEntitiesJson = toDecryptedCustomEntities(conversationKeyGetter) ?: return null
    return when (val result = customEntitiesJson.toNetworkCustomMessageEntities(
        messageRemoteId = id,
        currentConversationRemoteId = conversationRemoteId,
        messageCustomEntitiesJsonConverter = messageCustomEntitiesJsonConverter
    )) {
        is Tried.Success -> Tried.Success(value = result.value.toDomainMessageCustomEntities(clock, messageId, id))
        is Tried.Failure -> result
    }
}

/**
 * Yields null when the message carries no encrypted custom entities, without calling the key
 * getter.
 */
private suspend fun Message.toDecryptedCustomEntities(
    conversationKeyGetter: suspend (Long) -> ConversationKey?
): String? = with(Bombe) { encryptedCustomEntities?.decryptWithConversationKey(conversationKeyGetter) }

/**
 * Entities with unknown types, or forwards missing a conversation ID, are filtered out, so a
 * Success may hold an empty list.
 */
private suspend fun String.toNetworkCustomMessageEntities(
    messageRemoteId: String,
    currentConversationRemoteId: String,
    messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>
): Tried<List<NetworkMessageCustomEntityWrapper>, Error> {

    // Both failure paths return from the function early: an IOException is logged with its stack
    // trace and then as an Error, while a null parse result is logged only as an Error.
    val entities = try {
        fromJson(messageCustomEntitiesJsonConverter)
    } catch (e: IOException) {
        Log.e(e, "Error while converting message custom entities for message with ID: '$messageRemoteId'")
        return Tried.Failure(
            Error(
                "Exception raised while deserializing message custom entities for message with ID: '$messageRemoteId'",
                ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION
            )
        ).logError()
    } ?: return Tried.Failure(
        Error(
            "Got a null value after deserializing message custom entities for message with ID: '$messageRemoteId'",
            ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION
        )
    ).logError()

    return Tried.Success(entities.mapNotNull { entity -> entity.inflateConversationId(currentConversationRemoteId) })
}

private fun List<NetworkMessageCustomEntityWrapper>.toDomainMessageCustomEntities(
    clock: Clock,
    messageId: Long,
    messageRemoteId: String
): List<DomainMessageCustomEntity> = map { it.toDomainMessageCustomEntity(clock, messageId, messageRemoteId) }

/**
 * Missing text or metadata is stored as an empty string. An unknown type leaves the type null
 * instead of rejecting the entity. The range comes straight from the wrapper's start and end.
 */
private fun NetworkMessageCustomEntityWrapper.toDomainMessageCustomEntity(
    clock: Clock,
    messageId: Long,
    messageRemoteId: String
) = DomainMessageCustomEntity(
    messageId = messageId,
    lastUpdateDateTime = now(clock),
    range = MessageEntityRange(
        start = start,
        end = end
    ),
    text = data.text ?: "",
    metadata = data.metadata ?: "",
    type = type.toDomainMessageQuoteType(messageRemoteId).optionalValue
)

/**
 * The same mapping serves both quotes and custom entities; the message ID appears only in the
 * failure text, to locate the message.
 */
fun String.toDomainMessageQuoteType(
    messageRemoteId: String
): Tried<DomainMessage.Quote.Type, Error> = when (this) {
    "com.torrotra.sharing.quote" -> Tried.Success(DomainMessage.Quote.Type.REPLY)
    "com.torrotra.sharing.message" -> Tried.Success(DomainMessage.Quote.Type.FORWARD)
    else -> Tried.Failure(
        Error(
            "Unknown message custom entity type: '$this' for message with ID: '$messageRemoteId'",
            ErrorCode.UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE
        )
    )
}
