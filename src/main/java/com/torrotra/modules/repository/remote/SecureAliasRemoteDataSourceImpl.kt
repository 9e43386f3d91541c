/*
 * Fetches secure aliases with a single request through the injected executor and returns the body
 * as decoded by the given converter.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.SecureAliasesRequest

class SecureAliasRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val secureAliasesJsonConverter: JsonConverter<SecureAliases>,
) : SecureAliasRemoteDataSource {

    /**
     * No caching or retry happens here, so every call builds a new request, and errors from
     * execute reach the caller.
     */
    override suspend fun getSecureAliases(): SecureAliases {
        return networkRequestExecutor
            .execute(SecureAliasesRequest(secureAliasesJsonConverter))
            .body
    }
}
