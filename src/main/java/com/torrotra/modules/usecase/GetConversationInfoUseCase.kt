/*
 * Contract fetching conversation info for a conversation's remote identifier.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.domain.ConversationInfo

interface GetConversationInfoUseCase {
    suspend operator fun invoke(conversationRemoteId: String): ConversationInfo
}
