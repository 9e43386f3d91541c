/*
 * Loads the current user's conversation aliases and generated names, plus all user aliases, from
 * the repositories and stores them in the shared UiNameCache fields, inside a trace span and the
 * base class's invokeIfNotPending guard. Each field is replaced as a whole, conversations first
 * and then users.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.repository.UserInformationRepository
import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.ui.name.cache.UiNameCache
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Fills [UiNameCache] with conversation and user aliases of the current user
 */
internal class InitializeUiNameCacheUseCaseImpl(
    private val conversationRepository: ConversationRepository,
    private val userInformationRepository: UserInformationRepository,
    private val userRepository: UserRepository
) : InitializeUiNameCacheUseCase, BaseRefreshUseCase(), TraceableUseCase {
    override suspend operator fun invoke() = trace("initialize_alias_cache_use_case") {
        invokeIfNotPending {
            // When there is no current user id, nothing is assigned and both caches keep whatever
            // they held before.
            userInformationRepository.getCurrentUserId()?.let {
                UiNameCache.CONVERSATION_CACHE =
                    conversationRepository.getAllConversationAliasesAndGeneratedNames(it)

                UiNameCache.USER_CACHE = userRepository.getAllUserAliases()
            }
        }
    }
}
