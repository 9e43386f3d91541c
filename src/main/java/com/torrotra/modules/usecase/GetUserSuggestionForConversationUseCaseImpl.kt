/*
 * Streams conversation-scoped user suggestions from UserSuggestionRepository and passes that flow
 * through traceFlow under a fixed name.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.UserSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class GetUserSuggestionForConversationUseCaseImpl(
  private val userSuggestionRepository: UserSuggestionRepository
) : GetUserSuggestionForConversationUseCase, TraceableUseCase {

  /**
   * The query and conversationId go to the repository unchanged.
   */
  override suspend operator fun invoke(query: String, conversationId: Long) =
    traceFlow("get_user_suggestion_for_conversation_use_case") {
      userSuggestionRepository.getSuggestionForConversation(query, conversationId)
    }
}
