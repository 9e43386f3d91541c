/*
 * Fetches the JSON web token authentication over the network. The injected converter is wrapped in
 * a JsonWebTokenAuthenticationRequest, the executor runs it, and the decoded response body is
 * returned as is.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.JsonWebTokenAuthentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.JsonWebTokenAuthenticationRequest

class JsonWebTokenAuthenticationRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val jsonConverter: JsonConverter<JsonWebTokenAuthentication>
) : JsonWebTokenAuthenticationRemoteDataSource {

    override suspend fun getJsonWebTokenAuthentication(): JsonWebTokenAuthentication = networkRequestExecutor
            .execute(JsonWebTokenAuthenticationRequest(jsonConverter))
            .body
}
