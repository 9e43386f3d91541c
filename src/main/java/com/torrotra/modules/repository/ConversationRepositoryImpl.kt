/*
 * Keeps conversations in the local store in step with the remote service and answers reads from
 * the local store. Remote conversation lists all pass through insertConversations. It resolves the
 * referenced users first and then upserts conversations and members in one database transaction
 * through insertConversationsInner. After that it refreshes the UI name cache and hands the
 * resulting remote-to-local id map to the message repository. fetchMissingConversations turns
 * remote ids into local ids, using the network and then placeholder rows for unknown ids. It is
 * also passed as a callback to the message repository, so conversations referenced by messages can
 * be resolved while those messages are stored.
 */
package com.torrotra.modules.repository

import androidx.paging.DataSource
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.ConversationMember
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.network.domain.MessageEnvelope
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.network.domain.converter.toDomainConversationMembers
import com.torrotra.modules.network.domain.converter.toDomainConversationsConversation
import com.torrotra.modules.network.domain.converter.toDomainRemoteMessage
import com.torrotra.modules.network.request.UpdatePinnedMessageRequest
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.ui.name.cache.UiNameCache
import java.time.Clock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import com.torrotra.modules.domain.RealTimeNotification as DomainRealTimeNotification
import com.torrotra.modules.network.domain.Conversation as NetworkConversation

/**
 * Remote ids are Strings and local ids are Longs. Most write paths return or consume a map from
 * one to the other. withSymphonyDatabaseTransaction is the only way conversation writes are
 * grouped atomically here. clock stamps every locally created row.
 */
class ConversationRepositoryImpl(
    internal val clock: Clock = DEFAULT_CLOCK,
    private val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource,
    internal val conversationKeyRepository: ConversationKeyRepository,
    internal val conversationLocalDataSource: ConversationLocalDataSource,
    private val conversationRemoteDataSource: ConversationRemoteDataSource,
    internal val conversationMemberLocalDataSource: ConversationMemberLocalDataSource,
    private val messageRepositoryInternal: MessageRepositoryInternal,
    private val podEntitlementManager: PodEntitlementManager,
    private val userInformationProvider: UserInformationProvider,
    private val userRepository: UserRepository,
    private val withSymphonyDatabaseTransaction: suspend (suspend () -> Unit) -> Unit,
) : ConversationRepository {

    override suspend fun getConversationAndAllDetailFilteredByDate(currentUserId: Long): DataSource.Factory<Int, ConversationAndAllDetail> {
        return conversationAndAllDetailLocalDataSource.getConversationAndAllDetailFilteredByDate(currentUserId)
    }

    override suspend fun getCurrentUserConversationsCount(currentUserId: Long): Int {
        return conversationAndAllDetailLocalDataSource.getCurrentUserConversationsCount(currentUserId)
    }

    /**
     * Delegates to the local source's ordered, limited flow query, not to the paged factory
     * returned by getConversationAndAllDetailFilteredByDate.
     */
    override suspend fun getConversationAndAllDetailFilteredByDateFlow(currentUserId: Long): Flow<List<ConversationAndAllDetail>> {
        return conversationAndAllDetailLocalDataSource.getConversationAndAllDetailOrderedByDateLimitedFlow(currentUserId)
    }

    override suspend fun getConversationAndAllDetail(conversationRemoteId: String): ConversationAndAllDetail? {
        return conversationAndAllDetailLocalDataSource.getConversationAndAllDetail(conversationRemoteId)
    }

    override suspend fun getAllConversationAliasesAndGeneratedNames(currentUserRemoteId: String): Map<String, Name> {
        return conversationAndAllDetailLocalDataSource.getAllConversationAliasesAndGeneratedNames(currentUserRemoteId)
    }

    override suspend fun getConversationAndAllDetailFlow(conversationRemoteId: String): Flow<ConversationAndAllDetail?> {
        return conversationAndAllDetailLocalDataSource.getConversationAndAllDetailFlow(conversationRemoteId)
    }

    /**
     * Returns the number of conversations the server returned, not the number stored. Network and
     * database times are recorded separately on the trace, and the database metric is only written
     * when something was inserted.
     */
    override suspend fun loadTopConversations(executionTrace: ExecutionTrace): Int {
        Log.i("Load top conversations")

        val startNetwork = System.currentTimeMillis()
        val topConversations = conversationRemoteDataSource.getTopConversations()
        val endNetwork = System.currentTimeMillis()
        executionTrace.putMetric("Network + parsing", endNetwork - startNetwork)
        // Top conversations are a partial list, so deleteMissingConversations stays false and
        // conversations absent from it are kept locally.
        if (topConversations.isNotEmpty()) {
            insertConversations(
                networkConversations = topConversations,
                deleteMissingConversations = false,
                isCurrentUserAMember = true,
            )
            executionTrace.putMetric("Database", System.currentTimeMillis() - endNetwork)
        }

        Log.i("Loaded top ${topConversations.size} conversations")
        return topConversations.size
    }

    override suspend fun loadAllConversations(executionTrace: ExecutionTrace): Int {
        Log.i("Load all conversations")

        val startNetwork = System.currentTimeMillis()
        val allConversations = conversationRemoteDataSource.getAllConversations()
        val endNetwork = System.currentTimeMillis()
        executionTrace.putMetric("Network + parsing", endNetwork - startNetwork)
        // Deletion of local conversations missing from the response only runs inside this branch.
        // An empty server response therefore leaves the local store untouched instead of clearing
        // it.
        if (allConversations.isNotEmpty()) {
            insertConversations(
                networkConversations = allConversations,
                deleteMissingConversations = true,
                isCurrentUserAMember = true,
            )
            executionTrace.putMetric("Database", System.currentTimeMillis() - endNetwork)
        }

        Log.i("Loaded all ${allConversations.size} conversations")
        return allConversations.size
    }

    /**
     * Always asks the server, even when the conversation is already stored. It returns null when
     * the server response did not include this id.
     */
    override suspend fun fetchConversation(
        conversationRemoteId: String,
        isCurrentUserAMember: Boolean,
    ): Long? {
        return fetchConversations(setOf(conversationRemoteId), isCurrentUserAMember)[conversationRemoteId]
    }

    /**
     * Unlike fetchMissingConversations, it creates no placeholder rows. Ids the server does not
     * return are simply absent from the returned map.
     */
    private suspend fun fetchConversations(
        conversationRemoteIds: Set<String>,
        isCurrentUserAMember: Boolean
    ): Map<String, Long> {
        return insertConversations(
            networkConversations = conversationRemoteDataSource.getConversations(conversationRemoteIds).also {
                Log.i("Inserted ${it.size} conversations with IDs: $conversationRemoteIds")
            },
            deleteMissingConversations = false,
            isCurrentUserAMember = isCurrentUserAMember,
        )
    }

    override suspend fun fetchMissingConversation(
        conversationRemoteId: String,
        isCurrentUserAMember: Boolean,
    ): Long? {
        return fetchMissingConversations(setOf(conversationRemoteId), isCurrentUserAMember)[conversationRemoteId]
    }

    /**
     * Goes through fetchMissingConversations, so a network call is only made when the id is
     * unknown locally. A placeholder row can be returned if the server does not know the id.
     */
    override suspend fun fetchAndReturnConversation(
        conversationRemoteId: String,
        isCurrentUserAMember: Boolean,
    ): Conversation? {
        return fetchMissingConversations(setOf(conversationRemoteId), isCurrentUserAMember)[conversationRemoteId]?.let {
            conversationLocalDataSource.getConversation(conversationId = it)
        }
    }

    /**
     * Resolves every requested remote id to a local id in up to three layers. Example: ids {a, b,
     * c}, local store has a→1, server returns b→2. Then c is inserted as a bare Conversation
     * holding only its remote id and a timestamp, and the result is {a→1, b→2, c→(new id)}. The
     * three maps have disjoint keys, so the order of the + operations does not drop entries.
     */
    override suspend fun fetchMissingConversations(
        conversationRemoteIds: Set<String>,
        isCurrentUserAMember: Boolean,
    ): Map<String, Long> {
        Log.i("Fetch missing conversations with IDs: $conversationRemoteIds")

        // Gets existing conversations
        val existingConversations = conversationLocalDataSource.getConversationIdsByRemoteIds(conversationRemoteIds)

        val missingConversations = conversationRemoteIds.minus(existingConversations.keys)

        // Getting network conversations
        if (missingConversations.isNotEmpty()) {
            val remoteConversations =
                fetchConversations(missingConversations, isCurrentUserAMember)

            val missingRemoteConversations = missingConversations.minus(remoteConversations.keys)
            // Ids the server did not return still get a local row. Callers that use getValue on
            // the result, such as loadLastMessages, then find a key.
            val missingRemoteConversationIds = if (missingRemoteConversations.isEmpty()) {
                emptyMap()
            } else {
                conversationLocalDataSource.insertConversations(
                    missingRemoteConversations.map { remoteId ->
                        Conversation(
                            remoteId = remoteId,
                            lastUpdateDateTime = now(clock = clock)
                        )
                    }
                )
            }
            return existingConversations + remoteConversations + missingRemoteConversationIds
        }

        // Reached only when every id was already stored locally. No network call is made.
        Log.i("No missing conversations with IDs: $conversationRemoteIds")
        return existingConversations
    }

    /**
     * getValue assumes fetchMissingConversations produced an entry for the id, which its
     * placeholder step provides for any id the server does not return.
     */
    override suspend fun loadLastMessages(
        conversationRemoteId: String,
        messageRemoteId: String?,
    ) {
        fetchMissingConversations(setOf(conversationRemoteId)).let {
            messageRepositoryInternal.loadLastMessages(
                conversationRemoteId,
                it.getValue(conversationRemoteId),
                { conversationRemoteIds -> fetchMissingConversations(conversationRemoteIds) },
                messageRemoteId
            )
        }
    }

    /**
     * Resolves the conversation first so the message lookup has a local id. The same resolver is
     * passed along for conversations referenced by the message.
     */
    override suspend fun getMessage(conversationRemoteId: String, messageRemoteId: String): Message? {
        fetchMissingConversation(conversationRemoteId)?.let { conversationLocalId ->
            return messageRepositoryInternal.getMessage(
                conversationLocalId = conversationLocalId,
                conversationRemoteId = conversationRemoteId,
                messageRemoteId = messageRemoteId,
                fetchConversations = { conversationRemoteIds -> fetchMissingConversations(conversationRemoteIds) }
            )
        }
        return null
    }

    /**
     * Order matters here. Users are fetched before the transaction, so member and message rows can
     * reference local user ids. Conversations and members are written inside the transaction. The
     * name cache and messages are handled after it, using the id map the transaction produced.
     */
    private suspend fun insertConversations(
        networkConversations: List<ConversationInterface>,
        deleteMissingConversations: Boolean = false,
        isCurrentUserAMember: Boolean = false
    ): Map<String, Long> {
        val currentUserRemoteId = userInformationProvider.getCurrentUserId()
        // The current user is resolved through fetchMissingUsers, so a user unknown locally is
        // fetched before being added as a member.
        val currentUserId = currentUserRemoteId?.let { userRepository.fetchMissingUsers(setOf(it)).values.firstOrNull() }
        val userIds = userRepository.fetchMissingUsers(userRemoteIds = networkConversations.toUserIds())

        var mutableMap: Map<String, Long> = mapOf()
        withSymphonyDatabaseTransaction {
            // The ObjectRef carries the upserted id map out of insertConversationsInner. Its value
            // is copied into mutableMap before the transaction lambda ends, so the code after the
            // transaction can use it.
            val upsertedConversationIds = Ref.ObjectRef<Map<String, Long>>().apply { element = mapOf() }
            insertConversationsInner(
                networkConversations,
                deleteMissingConversations,
                upsertedConversationIds,
                userIds,
                isCurrentUserAMember,
                currentUserId
            )
            mutableMap = upsertedConversationIds.element
        }

        currentUserRemoteId.let {
            updateConversationUiNameCache(currentUserRemoteId = currentUserRemoteId)
        }

        // Messages embedded in the network conversations are stored against the freshly upserted
        // local ids. Any other conversation they mention is resolved through
        // fetchMissingConversations.
        messageRepositoryInternal.insertMessages(
            networkConversations,
            mutableMap,
            { conversationRemoteIds -> fetchMissingConversations(conversationRemoteIds) },
            userIds
        )

        return mutableMap
    }

    /**
     * Replaces the whole global CONVERSATION_CACHE with a fresh map read from the local store.
     * When there is no current user, it only logs and the cache keeps its previous content.
     */
    private suspend fun updateConversationUiNameCache(currentUserRemoteId: String?) {
        currentUserRemoteId?.let {
            UiNameCache.CONVERSATION_CACHE = getAllConversationAliasesAndGeneratedNames(it)
        } ?: Log.e("Unable to update CONVERSATION_CACHE, currentUserRemoteId is null")
    }

    /**
     * Mutates conversationMembers in place. Each upserted conversation that has no member row for
     * currentUserId gets one appended. Example: upserted {r1→5, r2→6} and members [(5, user 9)]
     * with currentUserId 9 give one new row (6, user 9). Its isOwner comes from the matching
     * conversation's complementary fields, or false when those are absent.
     */
    internal fun addCurrentUserAsMemberIfMissing(
        currentUserId: Long,
        conversationMembers: MutableList<ConversationMember>,
        upsertedConversationIds: Map<String, Long>,
        conversations: List<Conversation>,
    ) {
        conversationMembers
            .groupBy { conversationMember -> conversationMember.conversationId }
            .let { existingConversationMemberPairs ->
                upsertedConversationIds.forEach { (conversationRemoteId, conversationId) ->
                    if (existingConversationMemberPairs[conversationId]?.any { conversationMember ->
                            conversationMember.userId == currentUserId
                        } != true) {
                        val isUserOwner =
                            conversations.find { it.remoteId == conversationRemoteId }?.inflatedFields?.complementary?.isUserOwner
                                ?: false
                        conversationMembers.add(
                            ConversationMember(
                                conversationId = conversationId,
                                userId = currentUserId,
                                lastUpdateDateTime = now(clock = clock),
                                isOwner = isUserOwner
                            )
                        )
                    }
                }
            }
    }

    /**
     * The local hide call's Boolean result decides the path. When it is true, the remote service
     * is updated only if applyToRemote is set. When it is false and fetchIfMissing is set, the
     * conversation is fetched and, if applyToRemote is set, the hide is retried once. That retry
     * passes fetchIfMissing=false, which keeps the recursion to a single extra level.
     */
    override suspend fun hideConversation(
        conversationRemoteId: String,
        applyToRemote: Boolean,
        fetchIfMissing: Boolean,
    ) {
        if (conversationLocalDataSource.hideConversation(conversationRemoteId)) {
            if (applyToRemote) {
                conversationRemoteDataSource.hideConversation(conversationRemoteId)
            }
        } else {
            if (fetchIfMissing) {
                fetchMissingConversations(setOf(conversationRemoteId))
                if (applyToRemote) {
                    hideConversation(
                        conversationRemoteId = conversationRemoteId,
                        applyToRemote = true,
                        fetchIfMissing = false
                    )
                }
            }
        }
    }

    /**
     * Mirrors hideConversation. The remote unhide follows only a true local result, and the one
     * retry after fetching passes fetchIfMissing=false so it cannot recurse again.
     */
    override suspend fun unhideConversation(
        conversationRemoteId: String,
        applyToRemote: Boolean,
        fetchIfMissing: Boolean,
    ) {
        if (conversationLocalDataSource.unhideConversation(conversationRemoteId)) {
            if (applyToRemote) {
                conversationRemoteDataSource.unhideConversation(conversationRemoteId)
            }
        } else {
            if (fetchIfMissing) {
                fetchMissingConversations(setOf(conversationRemoteId))
                if (applyToRemote) {
                    unhideConversation(
                        conversationRemoteId = conversationRemoteId,
                        applyToRemote = true,
                        fetchIfMissing = false
                    )
                }
            }
        }
    }

    override suspend fun deleteConversation(conversationRemoteId: String) {
        conversationLocalDataSource.deleteConversation(conversationRemoteId)
    }

    /**
     * The remote service is told only when the local mute call returns true and a remote id can be
     * found for the local id. Otherwise nothing is sent.
     */
    override suspend fun muteConversation(
        conversationId: Long,
    ) {
        if (conversationLocalDataSource.muteConversation(conversationId)) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.muteConversation(conversationRemoteId = it)
            }
        }
    }

    override suspend fun unmuteConversation(
        conversationId: Long,
    ) {
        if (conversationLocalDataSource.unmuteConversation(conversationId)) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.unmuteConversation(conversationRemoteId = it)
            }
        }
    }

    /**
     * When the pod entitlement asks for sensitive content to be suppressed, no conversion or
     * lookup happens and a fixed Suppressed result is returned. Otherwise conversion is given
     * getters for the conversation key, conversation details and inflated user, and uses them as
     * it needs.
     */
    override suspend fun convertRealTimeNotification(realTimeNotification: RealTimeNotification): Tried<DomainRealTimeNotification, Error> {
        return if (podEntitlementManager.getPodEntitlement().hasSuppressSensitiveNotificationContentEnabled) {
            Tried.Success(DomainRealTimeNotification.Suppressed)
        } else {
            realTimeNotification.toDomainRemoteMessage(
                clock = clock,
                conversationKeyGetter = convertRealTimeNotificationConversationKeyGetter(),
                conversationAndAllDetailGetter = { convertRealTimeNotification(it) },
                userInflatedGetter = { userRepository.convertRealTimeNotification(it) },
            )
        }
    }

    /**
     * Besides returning the server's info, it mirrors the pinned state locally. A pinned id is
     * stored, and a null pinned id clears any locally stored pin.
     */
    override suspend fun getConversationInfo(conversationRemoteId: String): ConversationInfo {
        val conversationInfo = conversationRemoteDataSource.getConversationInfo(conversationRemoteId = conversationRemoteId)
        conversationInfo.pinnedMessageId?.let {
            conversationLocalDataSource.pinMessage(conversationRemoteId = conversationRemoteId, messageRemoteId = it)
        } ?: conversationLocalDataSource.clearPinnedMessage(conversationRemoteId = conversationRemoteId)
        return conversationInfo
    }

    override suspend fun cleanConversationSearchResults() {
        conversationLocalDataSource.cleanConversationSearchResults()
    }

    /**
     * Does nothing when the conversation is not stored locally. The remote update runs before the
     * local write, so if the remote call throws, the local pin is left unchanged.
     */
    override suspend fun pinMessage(
        conversationRemoteId: String,
        messageRemoteId: String,
        conversationType: UpdatePinnedMessageRequest.ConversationType,
    ) {
        conversationLocalDataSource.getConversationByRemoteId(conversationRemoteId) ?: return

        conversationRemoteDataSource.updatePinnedMessage(
            conversationRemoteId = conversationRemoteId,
            messageRemoteId = messageRemoteId,
            conversationType = conversationType,
        )
        conversationLocalDataSource.pinMessage(
            conversationRemoteId = conversationRemoteId,
            messageRemoteId = messageRemoteId,
        )
    }

    /**
     * Same guard and order as pinMessage. Sending a null message id is how the remote pin is
     * removed.
     */
    override suspend fun unpinMessage(
        conversationRemoteId: String,
        conversationType: UpdatePinnedMessageRequest.ConversationType,
    ) {
        conversationLocalDataSource.getConversationByRemoteId(conversationRemoteId) ?: return

        conversationRemoteDataSource.updatePinnedMessage(
            conversationRemoteId = conversationRemoteId,
            messageRemoteId = null,
            conversationType = conversationType,
        )
        conversationLocalDataSource.clearPinnedMessage(
            conversationRemoteId = conversationRemoteId,
        )
    }

    companion object {

        /**
         * Collects every user remote id referenced by the batch so they can be fetched in one
         * fetchMissingUsers call. One element can match several branches and add ids from each:
         * sender, mentions, Im participants, creator and Room membership. Nulls are dropped and
         * duplicates collapse through toSet.
         */
        private fun List<ConversationInterface>.toUserIds(): Set<String> {
            return flatMap {
                var userIds = listOf<String?>()
                if (it is MessageEnvelope) {
                    userIds = userIds.plus(it.message?.sender?.id)
                    userIds = userIds.plus(it.message?.entities?.mentions?.map { it.id } ?: emptyList())
                }
                if (it is ConversationInterface.Im) {
                    userIds = userIds.plus(it.userIds ?: emptyList())
                }
                if (it is ConversationInterface.Full) {
                    userIds = userIds.plus(it.creator)
                }
                if (it is NetworkConversation.Known.Room) {
                    userIds = userIds.plus(it.membership?.map { it.id } ?: emptyList())
                }
                return@flatMap userIds
            }.filterNotNull().toSet()
        }
    }
}

suspend fun ConversationRepositoryImpl.convertRealTimeNotification(
    conversationRemoteId: String
) = getConversationAndAllDetail(conversationRemoteId)

suspend fun UserRepository.convertRealTimeNotification(
    userRemoteId: String
) = getUserInflated(userRemoteId)

/**
 * Builds the key getter used during notification conversion. A null from either the conversation
 * fetch or the key lookup falls into the run block, which logs and returns null. The labeled
 * return exits the lambda, not the enclosing function.
 */
internal fun ConversationRepositoryImpl.convertRealTimeNotificationConversationKeyGetter(): suspend (String, Long) -> ConversationKey? {
    return conversationIdGetter@ { threadId, remoteId ->
        fetchMissingConversation(threadId)?.let {
            conversationKeyRepository.get(threadId to remoteId)
        } ?: run {
            Log.e("Can't fetch conversation with remote id: $threadId")
            return@conversationIdGetter null
        }
    }
}

suspend fun ConversationRepositoryImpl.fetchMissingForMessages(
    conversationRemoteIds: Set<String>
) = fetchMissingConversations(conversationRemoteIds)

/**
 * Must run inside the caller's transaction, with userIds already resolved. Deleting missing
 * conversations before reading existing ids keeps deleted rows out of conversationIds. The
 * existing ids then let the converter and upsert update matching rows instead of duplicating them.
 */
internal suspend fun ConversationRepositoryImpl.insertConversationsInner(
    networkConversations: List<ConversationInterface>,
    deleteMissingConversations: Boolean,
    upsertedConversationIds: Ref.ObjectRef<Map<String, Long>>,
    userIds: Map<String, Long>,
    isCurrentUserAMember: Boolean,
    currentUserId: Long?
) {
    val remoteIds = networkConversations.map(ConversationInterface::id).toSet()
    if (deleteMissingConversations) {
        conversationLocalDataSource.deleteMissingInflatedConversations(
            remoteIds
        )
    }
    val conversationIds = conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds)
    val conversations = networkConversations.toDomainConversationsConversation(
        clock,
        conversationIds
    )
    // The upsert result becomes the authoritative remote-to-local id map, covering both updated
    // and newly inserted conversations. Member rows below are built from this map rather than from
    // conversationIds, so new conversations get members too.
    upsertedConversationIds.element = conversationLocalDataSource.upsertConversations(
        conversations,
        conversationIds
    )
    Log.i("Upserted ${conversations.size} conversations with IDs: ${conversations.map(Conversation::remoteId)}")

    val conversationMembers = networkConversations.toDomainConversationMembers(
        clock = clock,
        conversationIds = upsertedConversationIds.element,
        userIds = userIds
    ).toMutableList()

    // The current user is only added when the caller states they are a member and their local id
    // is known. A null currentUserId means the user could not be resolved, so no row is added.
    if (isCurrentUserAMember && currentUserId != null) {
        addCurrentUserAsMemberIfMissing(
            currentUserId,
            conversationMembers,
            upsertedConversationIds.element,
            conversations
        )
    }

    conversationMemberLocalDataSource.insert(
        conversationMembers
    )
    Log.i("Inserted ${conversationMembers.size} conversation members for conversations with IDs: ${conversations.map(Conversation::remoteId)}")
}

suspend fun ConversationRepositoryImpl.fetchMissingForInsert(
    conversationRemoteIds: Set<String>
) = fetchMissingConversations(conversationRemoteIds)

suspend fun ConversationRepositoryImpl.fetchMissingForLoadLastMessages(
    conversationRemoteIds: Set<String>
) = fetchMissingConversations(conversationRemoteIds)
