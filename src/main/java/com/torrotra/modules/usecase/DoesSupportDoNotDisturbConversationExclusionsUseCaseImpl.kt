/*
 * Decides whether the pod supports Do Not Disturb conversation exclusions by reading its version
 * from PodVersionRepository and comparing it with a fixed minimum.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.PodVersionRepository
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.session.domain.PodVersion
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class DoesSupportDoNotDisturbConversationExclusionsUseCaseImpl(
    private val podVersionRepository: PodVersionRepository
) : DoesSupportDoNotDisturbConversationExclusionsUseCase, TraceableUseCase {

    override suspend operator fun invoke(): Boolean {
        // A missing pod version makes the result false rather than failing.
        val version = podVersionRepository.getPodVersion()?.asSemanticVersion()
        return version != null && version >= MINIMUM_VERSION
    }

    private companion object {

        /**
         * The threshold is inclusive: a pod at exactly 20.14.0 passes the >= check.
         */
        private val MINIMUM_VERSION = SemanticVersion(20, 14, 0)

        private fun PodVersion.asSemanticVersion(): SemanticVersion {
            return SemanticVersion(
                major = major,
                minor = minor,
                patch = patch
            )
        }
    }
}
