/*
 * Refreshes tokens through the repository inside a named trace, and tags that trace with the name
 * of the result once the refresh returns.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.repository.TokenRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class RefreshTokensUseCaseImpl(
    private val tokenRepository: TokenRepository,
) : RefreshTokensUseCase, TraceableUseCase {

    /**
     * The attributable callback receives the value the refresh block returns, so the attribute is
     * set only after the repository call has finished.
     */
    override suspend operator fun invoke(): RefreshTokenResult = trace(
        useCaseName = "refresh_tokens_use_case",
        attributable = { attributable, result ->
            attributable.putAttribute("refresh_token_result", result.name)
        }
    ) {
        tokenRepository.refreshTokens()
    }
}
