/*
 * Turns a message's encrypted entity payload into domain mention, tag and URL records. The payload
 * is decrypted through Bombe with a key obtained from the caller's suspend getter. It is then
 * parsed with the given JsonConverter, and each parsed entity is mapped to a domain record stamped
 * with the clock's current time. A missing payload or a null decryption makes the whole result
 * null. A null parse or an IOException becomes a logged Failure. The second public function runs
 * only the mapping step, on entities that are already parsed.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.MessageEntityMention as NetworkMessageEntityMention
import com.torrotra.modules.network.domain.MessageEntityTag as NetworkMessageEntityTag
import com.torrotra.modules.network.domain.MessageEntityUrl as NetworkMessageEntityUrl
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.time.now

import java.io.IOException
import java.time.Clock

/**
 * The message's own remote id is passed down only to be quoted in parse error messages; messageId
 * is the local id written into every domain record.
 */
suspend fun Message.toDomainMessageEntities(
    clock: Clock,
    messageId: Long,
    userIds: Map<String, Long>,
    messageEntitiesJsonConverter: JsonConverter<MessageEntities>,
    conversationKeyGetter: suspend (Long) -> ConversationKey?
): Tried<Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>>, Error>? =
    toDecryptedEntities(conversationKeyGetter)
        ?.let { rawEntities ->
            rawEntities.toNetworkMessageEntities(id, messageEntitiesJsonConverter)?.let {
                // A Failure is returned as it is, and its error was already logged when it was
                // created.
                when (it) {
                    is Tried.Success -> Tried.Success(it.value.toDomainMessageEntities(clock, messageId, userIds))
                    is Tried.Failure -> it
                }
            }
        }

/**
 * Each record calls now(clock) separately, so entities in one message can get slightly different
 * timestamps.
 */
fun MessageEntities.toDomainMessageEntities(
    clock: Clock,
    messageId: Long,
    userIds: Map<String, Long>
) = Triple(
    mentions.toDomainMessageEntityMentions(clock, messageId, userIds),
    tags.toDomainMessageEntityTags(clock, messageId),
    urls.toDomainMessageEntityUrls(clock, messageId)
)

/**
 * When encryptedEntities is null, the key getter is never called.
 */
private suspend fun Message.toDecryptedEntities(
    conversationKeyGetter: suspend (Long) -> ConversationKey?
): String? = encryptedEntities?.let { with(Bombe) { it.decryptWithConversationKey(conversationKeyGetter) } }

/**
 * Only IOException is caught; any other exception from fromJson propagates to the caller.
 */
private suspend fun String.toNetworkMessageEntities(
    messageRemoteId: String,
    messageEntitiesJsonConverter: JsonConverter<MessageEntities>
): Tried<MessageEntities, Error>? = try {
    // A JSON payload that deserializes to null becomes a Failure with the null-deserialization
    // code rather than a null result.
    messageEntitiesJsonConverter.fromJson(this)?.let { Tried.Success(it) }
        ?: Tried.Failure(
            Error(
                "Got a null value after deserializing message entities for message with ID: '$messageRemoteId'",
                ErrorCode.MESSAGE_ENTITIES_NULL_DESERIALIZATION
            )
        ).logError()
} catch (e: IOException) {
    Tried.Failure(
        Error(
            "Exception raised while deserializing message entities for message with ID: '$messageRemoteId'",
            ErrorCode.MESSAGE_ENTITIES_FAILED_DESERIALIZATION
        )
    ).logError()
}

/**
 * Mentions whose remote id is missing from userIds are dropped. For example, mentions "a" and "b"
 * with userIds {"a"=7} yield one mention with user 7.
 */
private fun List<NetworkMessageEntityMention>.toDomainMessageEntityMentions(
    clock: Clock,
    messageId: Long,
    userIds: Map<String, Long>
): List<MessageEntityMention> = mapNotNull { mention ->
    userIds[mention.id]?.let { mention.toDomainMessageEntityMention(clock, messageId, it) }
}

private fun List<NetworkMessageEntityTag>.toDomainMessageEntityTags(
    clock: Clock,
    messageId: Long
) = map { it.toDomainMessageEntityTag(clock, messageId) }

private fun List<NetworkMessageEntityUrl>.toDomainMessageEntityUrls(
    clock: Clock,
    messageId: Long
) = map { it.toDomainMessageEntityUrl(clock, messageId) }

/**
 * The embedded user keeps both the local id from userIds and the remote id from the mention.
 */
private fun NetworkMessageEntityMention.toDomainMessageEntityMention(
    clock: Clock,
    messageId: Long,
    userId: Long
) = MessageEntityMention(
    messageId,
    now(clock),
    MessageEntityRange(start, end),
    UserEmbedded(userId, id, prettyName)
)

/**
 * A ticker takes precedence over text: ticker "ABC" gives "$ABC", and with no data or ticker the
 * entity's text is used.
 */
private fun NetworkMessageEntityTag.toDomainMessageEntityTag(
    clock: Clock,
    messageId: Long
) = MessageEntityTag(
    messageId,
    now(clock),
    MessageEntityRange(start, end),
    data?.ticker?.let { "$$it" } ?: text
)

private fun NetworkMessageEntityUrl.toDomainMessageEntityUrl(
    clock: Clock,
    messageId: Long
) = MessageEntityUrl(
    messageId,
    now(clock),
    MessageEntityRange(start, end),
    text,
    expandedUrl
)
