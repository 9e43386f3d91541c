/*
 * Reads the currently stored pod version, and refreshes it from elsewhere.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.session.domain.PodVersion

interface PodVersionRepository {
    suspend fun getPodVersion(): PodVersion?
    suspend fun updatePodVersion()
}
