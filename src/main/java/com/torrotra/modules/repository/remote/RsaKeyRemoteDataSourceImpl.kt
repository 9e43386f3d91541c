/*
 * Fetches the RSA key with one request through the shared executor. It wraps the decoded body in a
 * single-element list to fit the keyed data-source contract.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.RsaKeyRequest

class RsaKeyRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val rsaKeyJsonConverter: JsonConverter<RsaKey>,
) : RsaKeyRemoteDataSource {

    /**
     * Nothing here catches errors from execute, so they reach the caller.
     */
    override suspend fun get(ids: Set<Long>): List<RsaKey> {
        // Always yields exactly one key, whatever ids holds.
        return listOf(networkRequestExecutor.execute(RsaKeyRequest(rsaKeyJsonConverter)).body)
    }
}
