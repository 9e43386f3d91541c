/*
 * Refreshes aliases through AliasRepository, with the call routed through invokeIfNotPending from
 * BaseRefreshUseCase.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.AliasRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshAliasesUseCaseImpl(
    private val aliasRepository: AliasRepository
) : BaseRefreshUseCase(), RefreshAliasesUseCase, TraceableUseCase {
    override suspend operator fun invoke() {
        invokeIfNotPending { aliasRepository.refreshAliases() }
    }
}
