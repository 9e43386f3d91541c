package com.torrotra.modules.repository

/**
 * The input is a Set, so duplicate remote ids are collapsed before fetching.
 */
suspend fun ConversationRepositoryImpl.fetchMissingForMessages(
    conversationRemoteIds: Set<String>
) = fetchMissingConversations(conversationRemoteIds)
