/*
 * Wraps the injected JSON converter in a PodVersionRequest, runs it through NetworkRequestExecutor
 * and returns only the converted body, discarding status and headers.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.PodVersion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.PodVersionRequest

class PodVersionRemoteDataSourceImpl(
	private val networkRequestExecutor: NetworkRequestExecutor,
	private val podVersionJsonConverter: JsonConverter<PodVersion>
) : PodVersionRemoteDataSource {
	override suspend fun getPodVersion(): PodVersion =
		networkRequestExecutor.execute(PodVersionRequest(podVersionJsonConverter)).body
}
