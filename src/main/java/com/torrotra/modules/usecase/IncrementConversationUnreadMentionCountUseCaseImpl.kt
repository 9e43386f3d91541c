package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository

internal class IncrementConversationUnreadMentionCountUseCaseImpl(
    private val unreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : IncrementConversationUnreadMentionCountUseCase {

    override suspend operator fun invoke(conversationRemoteId: String) {
        unreadMessageCountRepository.incrementUnreadMentionCount(conversationRemoteId)
    }
}
