/*
 * Turns network messages into local attribute rows (states, attachments, bodies, custom entities,
 * mentions, tags and URLs) and writes them to the database in one transaction. The list-based
 * insertMessageAttributes resolves each message's local ID and sorts each message into either rows
 * to insert or an ID to clear, collecting both in a MessageAttributes.Builder. It then hands the
 * built batch to the second overload, which runs every upsert and delete.
 * suppressMessageAttributes clears every attribute kind, states included, for a single message.
 * Callers must pass maps of local message IDs, user IDs and conversation keys that are already
 * resolved.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction

import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.converter.isUpdated
import com.torrotra.modules.network.domain.converter.toDomainAttachments
import com.torrotra.modules.network.domain.converter.toDomainMessageBody
import com.torrotra.modules.network.domain.converter.toDomainMessageCustomEntities
import com.torrotra.modules.network.domain.converter.toDomainMessageEntities
import com.torrotra.modules.network.domain.converter.toDomainMessageState
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

/**
 * The database is fetched through a suspend provider each time a transaction opens. The clock is
 * passed to every converter, and tests can replace the default clock.
 */
internal class MessageAttributeRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    internal val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource,
    internal val messageBodyLocalDataSource: MessageBodyLocalDataSource,
    internal val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource,
    private val messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>,
    private val messageEntitiesJsonConverter: JsonConverter<MessageEntities>,
    internal val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource,
    internal val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource,
    internal val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource,
    internal val messageStateLocalDataSource: MessageStateLocalDataSource,
    private val symphonyDatabase: suspend () -> SymphonyDatabase,
    private val userInformationProvider: UserInformationProvider,
    ) : MessageAttributeRepositoryInternal {

    /**
     * messageIds maps remote message IDs to local IDs. A message whose ID is missing from it adds
     * nothing to the batch, neither rows nor a suppressed ID. For example, a suppressed message
     * "a" mapped to 5 adds 5 to suppressedIds and nothing else, while an unmapped message "b" is
     * silently skipped.
     */
    override suspend fun insertMessageAttributes(
        networkMessagesAndStates: List<Pair<Message, String?>>,
        conversationKeys: Map<Pair<String, Long>, ConversationKey>,
        messageIds: Map<String, Long>,
        userIds: Map<String, Long>,
    ) {
        // The current user ID is read once per batch and may be null. It is only used when
        // building states.
        val currentUserId = userInformationProvider.getCurrentUserId()

        val attributesBuilder = MessageAttributes.Builder()
        networkMessagesAndStates.forEach { networkMessageAndState ->
            val networkMessage = networkMessageAndState.first
            // An updated message is stored under the local ID of its initial message
            val messageId = if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
                if (networkMessage.isUpdated()) {
                    messageIds[networkMessage.initialMessageId]
                } else {
                    messageIds[networkMessage.id]
                }
            } else {
                // With the flag off, an updated message is looked up by its own remote ID. If only
                // its initial message has a local ID, the update is skipped.
                messageIds[networkMessage.id]
            }

            // isSuppressed is nullable, so a null value counts as not suppressed.
            val isSuppressed = networkMessage.isSuppressed == true
            if (isSuppressed && messageId != null) {
                attributesBuilder.addSuppressedId(messageId)
            }
            // Suppressed messages get no new rows here. Their existing rows are deleted later in
            // the transaction.
            if (messageId != null && !isSuppressed) {
                // A null result from the state converter means this message adds no state row.
                getMessageState(
                    networkMessageAndState,
                    currentUserId,
                    messageId,
                )?.let { attributesBuilder.addState(it) }
                attributesBuilder.addAttachments(
                    getMessageAttachments(
                        networkMessage,
                        messageId,
                    )
                )
                getMessageBody(
                    networkMessage,
                    messageId,
                    conversationKeys,
                )?.let { attributesBuilder.addBody(it) }
                getMessageCustomEntities(
                    networkMessage,
                    messageId,
                    conversationKeys,
                )?.let { attributesBuilder.addCustomEntities(it) }
                // The converter returns mentions, tags and URLs as a triple. A null result adds
                // none of the three.
                getMessageEntities(
                    networkMessage,
                    messageId,
                    userIds,
                    conversationKeys,
                )
                    ?.let {
                        attributesBuilder.addMentions(it.first)
                        attributesBuilder.addTags(it.second)
                        attributesBuilder.addUrls(it.third)
                    }
                // The remote ID is recorded whenever the message was processed, even if every
                // converter returned null. It is used only in the log lines.
                attributesBuilder.addInsertedRemoteId(networkMessage.id)
            }
        }
        // The transaction runs even when the batch is empty, for example when no message had a
        // local ID.
        insertMessageAttributes(attributesBuilder.build())
    }

    /**
     * Room's withTransaction makes all writes commit together, or roll back if any call throws.
     * Within each kind the upsert runs before the delete. So if two messages in a batch share a
     * local ID, such as a suppressed update and its non-suppressed initial message, that ID's rows
     * end up deleted.
     */
    override suspend fun insertMessageAttributes(messageAttributes: MessageAttributes) {
        symphonyDatabase().withTransaction {
            with(messageAttributes) {
                messageStateLocalDataSource.upsertMessageStates(states)
                Log.i("Upserted ${states.size} message states for messages with IDs: $insertedRemoteIds")
                messageAttachmentLocalDataSource.upsertMessageAttachments(attachments)
                Log.i("Upserted ${attachments.size} message attachments for messages with IDs: $insertedRemoteIds")
                // No delete step exists here for state rows of suppressed IDs, unlike in
                // suppressMessageAttributes, so existing states for those messages are kept.
                messageAttachmentLocalDataSource.deleteMessageAttachments(suppressedIds)
                messageBodyLocalDataSource.upsertMessageBodies(bodies)
                Log.i("Upserted ${bodies.size} message bodies for messages with IDs: $insertedRemoteIds")
                messageBodyLocalDataSource.deleteMessageBodies(suppressedIds)
                messageCustomEntityLocalDataSource.upsertMessageCustomEntities(customEntities)
                Log.i("Upserted ${customEntities.size} message custom entities for messages with IDs: $insertedRemoteIds")
                messageCustomEntityLocalDataSource.deleteMessageCustomEntities(suppressedIds)
                messageEntityMentionLocalDataSource.upsertMessageEntityMentions(mentions)
                Log.i("Upserted ${mentions.size} message entity mentions for messages with IDs: $insertedRemoteIds")
                messageEntityMentionLocalDataSource.deleteMessageEntityMentions(suppressedIds)
                messageEntityTagLocalDataSource.upsertMessageEntityTags(tags)
                Log.i("Upserted ${tags.size} message entity tags for messages with IDs: $insertedRemoteIds")
                messageEntityTagLocalDataSource.deleteMessageEntityTags(suppressedIds)
                messageEntityUrlLocalDataSource.upsertMessageEntityUrls(urls)
                Log.i("Upserted ${urls.size} message entity urls for messages with IDs: $insertedRemoteIds")
                messageEntityUrlLocalDataSource.deleteMessageEntityUrls(suppressedIds)
                Log.i("Suppressed ${suppressedIds.size} message attachments, bodies and entities for messages with IDs: $insertedRemoteIds")
            }
        }
    }

    /**
     * The String in the pair travels with the message into the state converter alongside the
     * clock, user ID and local ID.
     */
    private fun getMessageState(
        networkMessageAndState: Pair<Message, String?>,
        currentUserId: String?,
        messageId: Long,
    ) = networkMessageAndState.toDomainMessageState(
        clock,
        currentUserId,
        messageId,
    )

    /**
     * The remote ID is passed as well as the local ID, so each attachment row carries both.
     */
    private fun getMessageAttachments(
        networkMessage: Message,
        messageId: Long,
    ) = networkMessage.toDomainAttachments(
        clock = clock,
        messageId = messageId,
        messageRemoteId = networkMessage.id,
    )

    /**
     * The key getter looks up the map by this message's conversation ID and the Long the converter
     * supplies. It yields null when no key was resolved for that pair.
     */
    private suspend fun getMessageBody(
        networkMessage: Message,
        messageId: Long,
        conversationKeys: Map<Pair<String, Long>, ConversationKey>,
    ) = networkMessage.toDomainMessageBody(
        clock = clock,
        messageId = messageId,
        conversationKeyGetter = { conversationKeys[Pair(networkMessage.conversationId, it)] }
    )

    /**
     * The result is null when the converter returns null or when its optionalValue is empty.
     * Either way the caller adds no custom entities.
     */
    private suspend fun getMessageCustomEntities(
        networkMessage: Message,
        messageId: Long,
        conversationKeys: Map<Pair<String, Long>, ConversationKey>,
    ) = networkMessage.toDomainMessageCustomEntities(
        clock = clock,
        messageId = messageId,
        conversationRemoteId = networkMessage.conversationId,
        messageCustomEntitiesJsonConverter = messageCustomEntitiesJsonConverter,
        conversationKeyGetter = { conversationKeys[Pair(networkMessage.conversationId, it)] }
    )?.optionalValue

    /**
     * The user ID map is passed through so the converter can turn mentioned users' remote IDs into
     * local IDs.
     */
    private suspend fun getMessageEntities(
        networkMessage: Message,
        messageId: Long,
        userIds: Map<String, Long>,
        conversationKeys: Map<Pair<String, Long>, ConversationKey>,
    ) = networkMessage.toDomainMessageEntities(
        clock = clock,
        messageId = messageId,
        userIds = userIds,
        messageEntitiesJsonConverter = messageEntitiesJsonConverter,
        conversationKeyGetter = { conversationKeys[Pair(networkMessage.conversationId, it)] }
    )?.optionalValue

    /**
     * All seven attribute kinds are deleted for one local ID inside a single transaction. The
     * remote ID is used only for logging.
     */
    override suspend fun suppressMessageAttributes(messageRemoteId: String, messageId: Long) {
        val messageIds = setOf(messageId)
        symphonyDatabase().withTransaction {
            messageAttachmentLocalDataSource.deleteMessageAttachments(messageIds)
            messageBodyLocalDataSource.deleteMessageBodies(messageIds)
            messageCustomEntityLocalDataSource.deleteMessageCustomEntities(messageIds)
            messageEntityMentionLocalDataSource.deleteMessageEntityMentions(messageIds)
            messageEntityTagLocalDataSource.deleteMessageEntityTags(messageIds)
            messageEntityUrlLocalDataSource.deleteMessageEntityUrls(messageIds)
            messageStateLocalDataSource.deleteMessageStates(messageIds)
        }
        // The log line is written after the transaction returns, so it appears only if every
        // delete committed without throwing.
        Log.i("Suppressed message attachments, bodies, custom entities, entities and states for message with ID: '$messageRemoteId'")
    }
}
