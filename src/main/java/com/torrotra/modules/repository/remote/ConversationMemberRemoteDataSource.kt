/*
 * Declares how the members of one conversation are fetched from the back end, given its remote id.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.ConversationMember

interface ConversationMemberRemoteDataSource {
    suspend fun getConversationMembers(conversationRemoteId: String): List<ConversationMember>
}
