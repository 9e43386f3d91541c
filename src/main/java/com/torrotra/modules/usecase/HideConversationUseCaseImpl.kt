package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class HideConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : HideConversationUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean) {
        // The user hides it here, so the change is applied to the remote too.
        conversationRepository.hideConversation(conversationRemoteId, true, fetchIfMissing)
    }
}
