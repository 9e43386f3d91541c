/*
 * Searches conversations by query text, emitting lists of partially inflated matches; the current
 * user id defaults to null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially

import kotlinx.coroutines.flow.Flow

interface GetConversationSuggestionUseCase {
    suspend operator fun invoke(
        query: String,
        currentUserRemoteId: String? = null
    ): Flow<List<ConversationAndAllDetailInflatedPartially>>
}
