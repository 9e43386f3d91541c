/*
 * Unhides a conversation by its remote ID through ConversationRepository.unhideConversation.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class UnhideConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : UnhideConversationUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean) {
        // The middle argument is always true; fetchIfMissing is forwarded as given and defaults to
        // false through the interface.
        conversationRepository.unhideConversation(conversationRemoteId, true, fetchIfMissing)
    }
}
