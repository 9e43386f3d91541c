/*
 * Contract that suspends to produce, from a list of federated channels, a Flow emitting
 * ConversationMeetingConfiguration values to its collectors.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import kotlinx.coroutines.flow.Flow

interface GetFederationMeetingConfigurationUseCase {
  suspend operator fun invoke(
      federatedChannels: List<Conversation.FederatedChannel>
  ): Flow<ConversationMeetingConfiguration>
}
