package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.logging.Log

internal fun ConversationRepositoryImpl.convertRealTimeNotificationConversationKeyGetter(): suspend (String, Long) -> ConversationKey? {
    // Returns null and logs when either the fetch or the key lookup for the (threadId, remoteId)
    // pair yields null.
    return conversationIdGetter@ { threadId, remoteId ->
        fetchMissingConversation(threadId)?.let {
            conversationKeyRepository.get(threadId to remoteId)
        } ?: run {
            Log.e("Can't fetch conversation with remote id: $threadId")
            return@conversationIdGetter null
        }
    }
}
