/*
 * Suspend contract for a flow of full conversation-detail lists for the given current user id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail

import kotlinx.coroutines.flow.Flow

interface GetConversationByDateFlowUseCase {
    suspend operator fun invoke(currentUserId: Long): Flow<List<ConversationAndAllDetail>>
}
