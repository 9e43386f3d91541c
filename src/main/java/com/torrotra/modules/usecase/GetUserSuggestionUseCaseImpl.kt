package com.torrotra.modules.usecase

import com.torrotra.modules.repository.UserSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class GetUserSuggestionUseCaseImpl(
  private val userSuggestionRepository: UserSuggestionRepository
) : GetUserSuggestionUseCase, TraceableUseCase {

  override suspend operator fun invoke(query: String, includeFederationUsers: Boolean) =
    traceFlow("get_user_suggestion_use_case") {
      userSuggestionRepository.getSuggestion(query, includeFederationUsers)
    }
}
