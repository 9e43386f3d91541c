/*
 * Reloads all conversations through ConversationRepository inside invokeIfNotPending. The load is
 * wrapped in a trace named refresh_all_conversation_use_case, which records the returned count as
 * the string attribute refresh_all_conversation_count. The value from invokeIfNotPending is
 * returned as is.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshAllConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : BaseRefreshUseCase(), RefreshAllConversationUseCase, TraceableUseCase {
    override suspend operator fun invoke(): Int? {
        return invokeIfNotPending {
            trace(
                "refresh_all_conversation_use_case",
                { attributable, count -> attributable.putAttribute("refresh_all_conversation_count", count.toString()) }
            ) {
                conversationRepository.loadAllConversations(it)
            }
        }
    }
}
