/*
 * Contract observing a conversation's meeting configuration as a flow, given its remote ID and a
 * fully inflated conversation.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import kotlinx.coroutines.flow.Flow

interface GetConversationMeetingConfigurationUseCase {
    suspend operator fun invoke(
        conversationRemoteId: String,
        conversation: ConversationInflatedFullyInterface
    ): Flow<ConversationMeetingConfiguration>
}
