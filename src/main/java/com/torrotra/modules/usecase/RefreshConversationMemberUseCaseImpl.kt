package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshConversationMemberResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.repository.ConversationMemberRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import com.torrotra.modules.usecase.di.TraceableUseCase.AttributeName
import com.torrotra.modules.usecase.di.TraceableUseCase.ExecutionName

internal class RefreshConversationMemberUseCaseImpl(
    private val conversationMemberRepository: ConversationMemberRepository
) : BaseRefreshUseCase(), RefreshConversationMemberUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        conversationRemoteId: String,
        forceRefresh: Boolean
    ): Tried<RefreshConversationMemberResult, Error>? = invokeIfNotPending {
        trace(ExecutionName.REFRESH_CONVERSATION_MEMBER, { attributable: Attributable, result: Tried<RefreshConversationMemberResult, Error> ->
            attributable.putAttribute(AttributeName.REFRESH_CONVERSATION_MEMBER_FORCE_REFRESH, forceRefresh.toString())
            when (result) {
                is Tried.Success -> {
                    attributable.putAttribute(AttributeName.REFRESH_CONVERSATION_MEMBER_RESULT, result.value::class.java.simpleName)
                    (result.value as? RefreshConversationMemberResult.Refreshed)?.let {
                        attributable.putAttribute(AttributeName.REFRESH_CONVERSATION_MEMBER_COUNT, it.count.toString())
                    }
                }
                is Tried.Failure -> attributable.putAttribute(AttributeName.REFRESH_CONVERSATION_MEMBER_ERROR, result.optionalError.toString())
            }
        }) {
            conversationMemberRepository.refreshConversationMembers(conversationRemoteId, forceRefresh)
        }
    }
}
