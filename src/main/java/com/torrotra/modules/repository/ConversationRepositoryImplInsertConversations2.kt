package com.torrotra.modules.repository

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.network.domain.converter.toDomainConversationMembers
import com.torrotra.modules.network.domain.converter.toDomainConversationsConversation
import kotlin.jvm.internal.Ref

/**
 * The upserted remote-to-local id map is written into upsertedConversationIds.element, so the
 * caller can read it afterwards.
 */
internal suspend fun ConversationRepositoryImpl.insertConversationsInner(
    networkConversations: List<ConversationInterface>,
    deleteMissingConversations: Boolean,
    upsertedConversationIds: Ref.ObjectRef<Map<String, Long>>,
    userIds: Map<String, Long>,
    isCurrentUserAMember: Boolean,
    currentUserId: Long?
) {
    // Duplicate conversation ids in the network list collapse into one remote id.
    val remoteIds = networkConversations.map(ConversationInterface::id).toSet()
    if (deleteMissingConversations) {
        // Runs before the id lookup, so rows not in this batch are removed before the upsert.
        conversationLocalDataSource.deleteMissingInflatedConversations(
            remoteIds
        )
    }
    // The same existing-id map feeds both the converter and the upsert, so the two agree on which
    // rows already exist.
    val conversationIds = conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds)
    val conversations = networkConversations.toDomainConversationsConversation(
        clock,
        conversationIds
    )
    upsertedConversationIds.element = conversationLocalDataSource.upsertConversations(
        conversations,
        conversationIds
    )
    Log.i("Upserted ${conversations.size} conversations with IDs: ${conversations.map(Conversation::remoteId)}")

    // Members use the ids returned by the upsert, so newly inserted conversations also get
    // members.
    val conversationMembers = networkConversations.toDomainConversationMembers(
        clock = clock,
        conversationIds = upsertedConversationIds.element,
        userIds = userIds
    ).toMutableList()

    // The current user is added only when flagged as a member and their local id is known.
    if (isCurrentUserAMember && currentUserId != null) {
        addCurrentUserAsMemberIfMissing(
            currentUserId,
            conversationMembers,
            upsertedConversationIds.element,
            conversations
        )
    }

    // Members are inserted last because they reference the upserted conversation ids.
    conversationMemberLocalDataSource.insert(
        conversationMembers
    )
    Log.i("Inserted ${conversationMembers.size} conversation members for conversations with IDs: ${conversations.map(Conversation::remoteId)}")
}
