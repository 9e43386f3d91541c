package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository

internal class IncrementConversationUnreadCountUseCaseImpl(
    private val unreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : IncrementConversationUnreadCountUseCase {

    override suspend operator fun invoke(conversationRemoteId: String) {
        unreadMessageCountRepository.incrementUnreadCount(conversationRemoteId)
    }
}
