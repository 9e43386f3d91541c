package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshConversationMemberResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

/**
 * Repository dedicated to fetching of conversation member information.
 */
interface ConversationMemberRepository {
    /**
     * Refreshes conversation member list for the specified conversation.
     *
     * @param conversationRemoteId ID of the conversation whose members are refreshed.
     * @param forceRefresh force refresh, no matter what caching state is.
     * @return [Tried] refresh result.
     */
    suspend fun refreshConversationMembers(
        conversationRemoteId: String,
        forceRefresh: Boolean,
    ): Tried<RefreshConversationMemberResult, Error>
}
