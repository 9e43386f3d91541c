package com.torrotra.modules.usecase

import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import com.torrotra.modules.usecase.di.TraceableUseCase.AttributeName
import com.torrotra.modules.usecase.di.TraceableUseCase.ExecutionName

internal class RefreshConversationUnreadMessageCountUseCaseImpl(
    private val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
) : BaseRefreshUseCase(), RefreshConversationUnreadMessageCountUseCase, TraceableUseCase {

    override suspend operator fun invoke(): Int? = invokeIfNotPending {
        trace(ExecutionName.REFRESH_CONVERSATION_UNREAD_MESSAGE_COUNT, { attributable: Attributable, count: Int ->
            attributable.putAttribute(AttributeName.UNREAD_MESSAGE_COUNT, count.toString())
        }) {
            conversationUnreadMessageCountRepository.refreshUnreadMessageCounts()
        }
    }
}
