/*
 * Serves the pod version from a local manager and refreshes it by fetching a remote model. The
 * remote model is converted to the domain type using the injected clock, and the result is stored
 * through the manager.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.network.domain.converter.toDomainPodVersion
import com.torrotra.modules.repository.remote.PodVersionRemoteDataSource
import com.torrotra.modules.session.domain.PodVersion
import com.torrotra.modules.session.manager.PodVersionManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

class PodVersionRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podVersionRemoteDataSource: PodVersionRemoteDataSource,
    private val podVersionManager: PodVersionManager
) : PodVersionRepository {

    override suspend fun getPodVersion(): PodVersion? {
        return podVersionManager.get()
    }

    override suspend fun updatePodVersion() {
        val podVersionRemoteModel = podVersionRemoteDataSource.getPodVersion()
        val podVersion = podVersionRemoteModel.toDomainPodVersion(clock)
        // When the conversion yields null, the previously stored version stays in place, so
        // getPodVersion keeps returning the older value or null.
        if (podVersion != null) {
            podVersionManager.set(podVersion)
        }
    }

}
