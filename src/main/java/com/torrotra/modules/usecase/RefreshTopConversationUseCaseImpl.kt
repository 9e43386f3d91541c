/*
 * Loads top conversations through the repository inside a named trace, and records the loaded
 * count as a trace attribute. The load runs behind the pending guard, so a call made while a
 * refresh is already running does not start a second load.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Refresh top conversations
 * @param conversationRepository Repository for managing conversations
 */
class RefreshTopConversationUseCaseImpl(
    internal val conversationRepository: ConversationRepository,
) : BaseRefreshUseCase(), RefreshTopConversationUseCase, TraceableUseCase {

    override suspend operator fun invoke(): Int? =
        invokeIfNotPending {
            // Tracing sits inside the guard, so a skipped call records no trace; the repository is
            // handed the execution trace, and the count it returns becomes both the trace
            // attribute and the result.
            trace(
                useCaseName = "refresh_top_conversation_use_case",
                attributable = { attributable, count ->
                    attributable.putAttribute("refresh_top_conversation_count", count.toString())
                }
            ) { executionTrace ->
                conversationRepository.loadTopConversations(executionTrace)
            }
        }
}
