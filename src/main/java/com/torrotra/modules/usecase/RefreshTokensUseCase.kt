/*
 * Contract for a suspending token refresh that reports a result.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshTokenResult

interface RefreshTokensUseCase {

    suspend operator fun invoke(): RefreshTokenResult
}
