/*
 * Suspend contract for a flow of one conversation's full detail, nullable, keyed by remote id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail

import kotlinx.coroutines.flow.Flow

interface GetConversationAndAllDetailFlowUseCase {
    suspend operator fun invoke(conversationRemoteId: String): Flow<ConversationAndAllDetail?>
}
