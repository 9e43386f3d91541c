/*
 * Hides a conversation by remote id through the repository, passing a fixed false flag and the
 * caller's fetch flag.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class MarkConversationAsHiddenUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : MarkConversationAsHiddenUseCase, TraceableUseCase {
    /**
     * Default values come from the interface, so calls that omit fetchIfMissing pass false.
     */
    override suspend operator fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean) {
        conversationRepository.hideConversation(conversationRemoteId, false, fetchIfMissing)
    }
}
