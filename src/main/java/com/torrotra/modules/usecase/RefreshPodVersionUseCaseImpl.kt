/*
 * Updates the pod version through PodVersionRepository under invokeIfNotPending. Unlike the
 * sibling use cases, it opens no trace even though it implements TraceableUseCase.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.PodVersionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshPodVersionUseCaseImpl(
    private val podVersionRepository: PodVersionRepository
) : BaseRefreshUseCase(),
    RefreshPodVersionUseCase,
    TraceableUseCase {
    override suspend operator fun invoke() {
        invokeIfNotPending {
            podVersionRepository.updatePodVersion()
        }
    }
}
