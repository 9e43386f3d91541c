package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get conversation placeholder
 */
interface GetConversationPlaceholderUseCase {
    /**
     * Use case to get conversation placeholder
     */
    suspend operator fun invoke(): Flow<ConversationFilter.Type>
}
