package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PodInformation

import kotlinx.coroutines.flow.Flow

/**
 * Adds an observable read to the single-record operations; emitted values may be null, so
 * collectors must handle that.
 */
interface PodInformationLocalDataSource : SingleInstanceEntityLocalDataSource<PodInformation> {

    /**
     * Returns a [Flow] for accessing the [PodInformation] retrieved from the pod.
     */
    suspend fun getFlow(): Flow<PodInformation?>
}
