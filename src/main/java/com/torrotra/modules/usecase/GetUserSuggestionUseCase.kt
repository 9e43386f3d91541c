/*
 * Contract for streaming user suggestions for a query, with a flag for whether federation users
 * are included.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated

import kotlinx.coroutines.flow.Flow

interface GetUserSuggestionUseCase {

  suspend operator fun invoke(query: String, includeFederationUsers: Boolean): Flow<List<UserInflated>>
}
