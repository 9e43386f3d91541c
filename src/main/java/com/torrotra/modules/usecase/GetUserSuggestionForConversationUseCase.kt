/*
 * Contract for streaming the users that match a query within one conversation, chosen by its
 * numeric id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated

import kotlinx.coroutines.flow.Flow

interface GetUserSuggestionForConversationUseCase {

  suspend operator fun invoke(query: String, conversationId: Long): Flow<List<UserInflated>>
}
