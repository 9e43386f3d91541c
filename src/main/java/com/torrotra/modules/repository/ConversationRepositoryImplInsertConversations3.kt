package com.torrotra.modules.repository

/**
 * Takes a Set, so duplicate remote ids are fetched once.
 */
suspend fun ConversationRepositoryImpl.fetchMissingForInsert(
    conversationRemoteIds: Set<String>
) = fetchMissingConversations(conversationRemoteIds)
