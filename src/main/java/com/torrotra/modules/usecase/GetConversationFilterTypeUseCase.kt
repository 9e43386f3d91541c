/*
 * Contract for observing the conversation filter type as a flow.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

interface GetConversationFilterTypeUseCase {
    suspend operator fun invoke(): Flow<ConversationFilter.Type>
}
