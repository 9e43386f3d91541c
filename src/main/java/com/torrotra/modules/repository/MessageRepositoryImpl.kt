/*
 * Fetches messages from the remote source and stores them in the local database, together with
 * their quoted messages and attributes. The remote-fetch paths and insertMessages all end in
 * insertMessageWithMessageEnvelopes. That method first gathers conversation keys and decodes
 * custom entities, then stores quoted messages through getQuotes. It then upserts the messages
 * inside one database transaction and writes their attributes afterwards. Suppression goes the
 * other way: the remote call comes first, and only a confirmed result updates the stored message
 * and its attributes.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.Message
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEnvelope
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.converter.NetworkMessageCustomEntityWrapper
import com.torrotra.modules.network.domain.converter.toAttachments
import com.torrotra.modules.network.domain.converter.toConversationRemoteIds
import com.torrotra.modules.network.domain.converter.toDomainMessages
import com.torrotra.modules.network.domain.converter.toEntities
import com.torrotra.modules.network.domain.converter.toMessageBodies
import com.torrotra.modules.network.domain.converter.toMessageQuote
import com.torrotra.modules.network.domain.converter.toMessages
import com.torrotra.modules.network.domain.converter.toNetworkMessageCustomEntities
import com.torrotra.modules.network.domain.converter.toRotationId
import com.torrotra.modules.network.domain.converter.toUserRemoteIds
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.net.UnknownHostException
import java.time.Clock

/**
 * symphonyDatabase is a suspend provider that is invoked each time a transaction is opened. clock
 * supplies the timestamps for every domain object built here.
 */
class MessageRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationKeyRepository: ConversationKeyRepository,
    private val messageLocalDataSource: MessageLocalDataSource,
    private val messageRemoteDataSource: MessageRemoteDataSource,
    private val messageAttributeRepositoryInternal: MessageAttributeRepositoryInternal,
    private val messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>,
    private val symphonyDatabase: suspend () -> SymphonyDatabase,
    private val userRepository: UserRepository,
) : MessageRepositoryInternal {

    /**
     * When messageRemoteId is null, the latest messages are always fetched. Otherwise the fetch is
     * skipped if a message with that remote ID is already stored locally. For example, a stored
     * "m1" returns after only a log line, while an unknown "m1" triggers the full fetch.
     */
    override suspend fun loadLastMessages(
        conversationRemoteId: String,
        conversationId: Long,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
        messageRemoteId: String?,
    ) {
        Log.i("Load last messages for conversation with ID: '$conversationRemoteId' and message with ID: '$messageRemoteId")

        if (messageRemoteId == null) {
            loadLastMessagesInternal(
                conversationRemoteId,
                conversationId,
                fetchConversations
            )
            return
        }

        val message = messageLocalDataSource.getMessageByRemoteId(messageRemoteId)
        if (message != null) {
            Log.i("Message with ID: '$messageRemoteId' already loaded")
        } else {
            loadLastMessagesInternal(
                conversationRemoteId,
                conversationId,
                fetchConversations
            )
        }
    }

    /**
     * The remote list is mapped to the single known conversation. An empty result returns before
     * any user fetch or insert. Senders and mentioned users are fetched before the insert so their
     * local IDs can be passed along.
     */
    private suspend fun loadLastMessagesInternal(
        conversationRemoteId: String,
        conversationId: Long,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
    ) {
        val messageEnvelopes = messageRemoteDataSource.getLastMessages(conversationRemoteId)
        if (messageEnvelopes.isEmpty()) return
        val userIds = messageEnvelopes.map { it.message }.toUserIds()
        val userIdsMap = userRepository.fetchMissingUsers(userIds)

        insertMessageWithMessageEnvelopes(
            messageEnvelopes,
            mapOf(conversationRemoteId to conversationId),
            fetchConversations,
            userIdsMap
        )
    }

    /**
     * Only entries that are MessageEnvelope instances are kept, and all others are silently
     * dropped. An empty or fully filtered list still goes through the insert path.
     */
    override suspend fun insertMessages(
        networkConversations: List<ConversationInterface>,
        conversationIds: Map<String, Long>,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
        userIds: Map<String, Long>,
    ) {
        val messageEnvelopes = mutableListOf<MessageEnvelope>()
        networkConversations.forEach { conversation ->
            (conversation as? MessageEnvelope)?.let {
                messageEnvelopes.add(it)
            }
        }

        insertMessageWithMessageEnvelopes(
            messageEnvelopes,
            conversationIds,
            fetchConversations,
            userIds
        )
    }

    /**
     * Returns the upserted domain messages. Envelopes whose message is null are left out of both
     * the upsert and the attribute insert.
     */
    private suspend fun insertMessageWithMessageEnvelopes(
        messageEnvelopes: List<MessageEnvelope>,
        conversationIds: Map<String, Long>,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
        userIds: Map<String, Long>,
    ): List<Message> {
        val messages = messageEnvelopes.mapNotNull { it.message }
        var domainMessages = emptyList<Message>()
        var messageIds = emptyMap<String, Long>()

        // Keys are requested per (conversationId, rotationId) pair taken from the encrypted
        // bodies. The lookup lambda yields null when no key was returned for a pair.
        val conversationKeys =
            conversationKeyRepository.get(messages.collateConversationKeyRequest())
        val messagesCustomEntities = messages.toNetworkMessageCustomEntities(
            messageCustomEntitiesJsonConverter
        ) { conversationId, rotationId ->
            conversationKeys[conversationId to rotationId]
        }
        val quotes = getQuotes(
            messagesCustomEntities,
            fetchConversations
        )

        // The ID lookup, the optional deletion and the upsert run together in one Room
        // transaction, so they commit or roll back as a unit.
        symphonyDatabase().withTransaction {
            val messageRemoteIds = messages.map { it.id }.toSet()
            val localMessageIds = if (!CanaryFlagUtils.isCanaryFlagEnabled(
                    CanaryFlag.UPDATE_MESSAGE
                )
            ) {
                messageLocalDataSource.getMessageIds(messageRemoteIds)
            } else {
                deleteOutdatedMessages(messages)
                val originalMessageRemoteIds = messages.mapNotNull { it.initialMessageId }.toSet()
                messageLocalDataSource.getMessageIds(messageRemoteIds + originalMessageRemoteIds)
            }

            domainMessages = messages.toDomainMessages(
                clock,
                localMessageIds,
                conversationIds,
                userIds,
                quotes
            )
            // The returned remote-to-local ID map is what the attribute insert below relies on.
            messageIds = messageLocalDataSource.upsertMessages(
                domainMessages,
                localMessageIds
            )
            Log.i("Upserted ${domainMessages.size} messages with IDs: ${domainMessages.map { it.remoteId }}")
        }

        // Attributes are written after the transaction has committed. Each message is paired with
        // its envelope's messageState.
        messageAttributeRepositoryInternal.insertMessageAttributes(
            messageEnvelopes.mapNotNull { envelope ->
                envelope.message?.let { Pair(it, envelope.messageState) }
            },
            conversationKeys,
            messageIds,
            userIds
        )

        return domainMessages
    }

    /**
     * Only messages carrying an initialMessageId contribute. For example, message "b" with
     * initialMessageId "a" gives initial {a} and updated {b}. LinkedHashSet keeps insertion order
     * and collapses duplicates. The data source is called even when both sets are empty.
     */
    private suspend fun deleteOutdatedMessages(messages: List<com.torrotra.modules.network.domain.Message>) {
        val initialMessagesRemoteIds = LinkedHashSet<String>()
        val updatedMessagesRemoteIds = LinkedHashSet<String>()

        messages.forEach { message ->
            message.initialMessageId?.let {
                initialMessagesRemoteIds += it
                updatedMessagesRemoteIds += message.id
            }
        }
        messageLocalDataSource.deleteOutdatedMessages(
            initialMessagesRemoteIds, updatedMessagesRemoteIds
        )
    }

    /**
     * Returns an empty map without calling fetchConversations when there are no custom entities.
     * Otherwise it resolves the referenced conversations, stores the quoted messages and their
     * attributes, and builds the quotes from the merged ID map.
     */
    private suspend fun getQuotes(
        messagesCustomEntities: Map<String, List<NetworkMessageCustomEntityWrapper>>,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
    ): Map<String, List<Message.Quote>> {
        if (messagesCustomEntities.isEmpty()) return emptyMap()

        val existedConversationMap =
            fetchConversations(messagesCustomEntities.toConversationRemoteIds())
        val quoteMessages = messagesCustomEntities.toMessages(
            clock,
            existedConversationMap
        )
        val insertedMessageIdsMap =
            messageLocalDataSource.insertMessages(
                quoteMessages
            )
        val existingMessageIdsMap =
            messageLocalDataSource.getMessageIds(quoteMessages.map { it.remoteId }.toSet())
        // Map.plus keeps the right-hand value for a duplicate key. For example, inserted {q1→5}
        // plus existing {q1→5, q2→7} gives {q1→5, q2→7}, and on any conflict the existing lookup
        // wins.
        val messageIdsMap = insertedMessageIdsMap + existingMessageIdsMap

        val quoteMessageBodies =
            messagesCustomEntities.toMessageBodies(clock, messageIdsMap)
        val userRemoteIds = messagesCustomEntities.toUserRemoteIds()
        // The user fetch is skipped when no quoted content references users.
        val quoteMessageUserIds = if (userRemoteIds.isEmpty()) {
            emptyMap()
        } else {
            userRepository.fetchMissingUsers(userRemoteIds)
        }
        val (mentionsByMessage, tagsByMessage, urlsByMessage) = messagesCustomEntities.toEntities(
            clock,
            messageIdsMap,
            quoteMessageUserIds
        )
        val quoteMessageAttachments =
            messagesCustomEntities.toAttachments(clock, messageIdsMap)
        // Attachments, bodies, mentions, tags and URLs for the quoted messages are all keyed
        // through messageIdsMap. They are stored before the quotes are returned.
        val messageAttributes = MessageAttributes.Builder()
            .attachments(quoteMessageAttachments)
            .bodies(quoteMessageBodies)
            .mentions(mentionsByMessage)
            .tags(tagsByMessage)
            .urls(urlsByMessage)
            .build()
        messageAttributeRepositoryInternal.insertMessageAttributes(
            messageAttributes
        )

        return messagesCustomEntities.toMessageQuote(messageIdsMap)
    }

    /**
     * The local copy is returned when it exists. An UnknownHostException from the remote call is
     * logged and yields null, as does a null response. Other exceptions propagate. A fetched
     * message is wrapped in one envelope, inserted, and the first resulting domain message, or
     * null, is returned.
     */
    override suspend fun getMessage(
        conversationLocalId: Long,
        conversationRemoteId: String,
        messageRemoteId: String,
        fetchConversations: suspend (conversationRemoteIds: Set<String>) -> Map<String, Long>,
    ): Message? {
        val message = messageLocalDataSource.getMessageByRemoteId(messageRemoteId)
        if (message != null) return message

        val networkMessage = try {
            messageRemoteDataSource.getMessage(conversationRemoteId, messageRemoteId)
        } catch (e: UnknownHostException) {
            Log.e(e, "Error while getting message from remote with message ID: $messageRemoteId")
            null
        } ?: return null

        val messageEnvelopes = listOf(Messages.Envelope(networkMessage))
        val conversationIds =
            mapOf(conversationRemoteId to conversationLocalId)
        val userIds = userRepository.fetchMissingUsers(
            messageEnvelopes.map { it.message }.toUserIds()
        )

        return insertMessageWithMessageEnvelopes(
            messageEnvelopes,
            conversationIds,
            fetchConversations,
            userIds
        ).firstOrNull()
    }

    /**
     * All work happens in one transaction. An unknown remote ID only logs a warning and changes
     * nothing. Otherwise the attributes are suppressed, lastUpdateDateTime is set to now, and
     * isSuppressed is set on inflatedFields. If inflatedFields is null, it stays null.
     */
    override suspend fun markMessageAsSuppressed(messageRemoteId: String) {
        Log.i("Mark message with ID: '$messageRemoteId' as suppressed")
        symphonyDatabase().withTransaction {
            val message = messageLocalDataSource.getMessageByRemoteId(messageRemoteId)
            if (message == null) {
                Log.tag("MessageRepositoryImpl").w("Message with ID: '$messageRemoteId' cannot be found for marking as suppressed")
            } else {
                messageAttributeRepositoryInternal.suppressMessageAttributes(
                    messageRemoteId,
                    message.id
                )

                val now = now(clock)
                val updatedMessage =
                    message.copy(
                        lastUpdateDateTime = now,
                        inflatedFields = message.inflatedFields?.copy(isSuppressed = true)
                    )

                messageLocalDataSource.updateMessage(updatedMessage)
            }
        }
    }

    /**
     * A suppressed value of null or false returns false and logs the server's reason when one is
     * given. Only true triggers the local marking. Exceptions from the remote call are not caught
     * here.
     */
    override suspend fun suppressMessage(messageRemoteId: String): Boolean {
        Log.i("Suppress message with ID: '$messageRemoteId'")
        val suppressMessageResponse = messageRemoteDataSource.suppressMessage(messageRemoteId)
        return if (suppressMessageResponse.suppressed != true) {
            suppressMessageResponse.message?.let {
                Log.w("Message with ID: '$messageRemoteId' not suppressed for reason: '$it'")
            } ?: Log.w("Message with ID: '$messageRemoteId' not suppressed for unknown reason")
            false
        } else {
            markMessageAsSuppressed(messageRemoteId)
            Log.i("Message with ID: '$messageRemoteId' suppressed successfully")
            true
        }
    }

    companion object {
        /**
         * Collects every sender ID and mention ID across all messages, deduplicated. For example,
         * sender "u1" mentioning "u1" and "u2", plus sender "u2", gives {u1, u2}.
         */
        private fun List<com.torrotra.modules.network.domain.Message>.toUserIds(): Set<String> {
            val userIds = mutableSetOf<String>()
            forEach {
                val ids = mutableSetOf<String>()
                it.sender?.id?.let { ids.add(it) }
                it.entities.mentions?.map { it.id }?.let { ids.addAll(it) }
                userIds.addAll(ids)
            }
            return userIds
        }

        /**
         * Messages without an encryptedBody are skipped, as are those whose rotation ID is null.
         * An IllegalArgumentException while reading the rotation ID is logged, and that message is
         * skipped instead of failing the batch. Repeated pairs collapse in the returned set.
         */
        @VisibleForTesting
        internal suspend fun List<com.torrotra.modules.network.domain.Message>.collateConversationKeyRequest(): Set<Pair<String, Long>> =
            mapNotNull { message ->
                message.encryptedBody?.let { encryptedData ->
                    try {
                        encryptedData.toRotationId()?.let { rotationId ->
                            Pair(message.conversationId, rotationId)
                        }
                    } catch (e: IllegalArgumentException) {
                        Log.e(e, "Cannot compute rotation ID for message with ID: '${message.id}' and conversation ID: '${message.conversationId}'")
                        null
                    }
                }
            }.toSet()
    }
}
