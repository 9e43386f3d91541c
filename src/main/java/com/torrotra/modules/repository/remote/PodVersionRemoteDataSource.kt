/*
 * Contract for fetching a PodVersion from a remote source.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.PodVersion

interface PodVersionRemoteDataSource {
	suspend fun getPodVersion(): PodVersion
}
