/*
 * Marks a conversation as read by handing its remote id to the unread-message-count repository,
 * adding no logic of its own and not calling trace.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class MarkConversationAsReadUseCaseImpl(
    private val conversationUnreadMessageCountRepository:
            ConversationUnreadMessageCountRepository
) :
    MarkConversationAsReadUseCase, TraceableUseCase {
    override suspend operator fun invoke(conversationRemoteId: String) {
        conversationUnreadMessageCountRepository.markConversationAsRead(conversationRemoteId)
    }
}
