package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.ConversationMeetingConfiguration

import kotlinx.coroutines.flow.Flow

interface GetSymphonyMeetingConfigurationUseCase {
    /**
     * Returns a Flow, so the configuration can be emitted more than once.
     */
    suspend operator fun invoke(
        conversationRemoteId: String,
        conversation: ConversationInflatedFullyInterface
    ): Flow<ConversationMeetingConfiguration>
}
