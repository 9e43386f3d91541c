/*
 * Fetches aliases by sending one AliasesRequest, built with the injected JSON converter, through
 * the network request executor and returning the parsed body.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.AliasesRequest

/**
 * A [AliasRemoteDataSource] implementation from server host.
 */
internal class AliasRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val aliasesJsonConverter: JsonConverter<Aliases>,
) : AliasRemoteDataSource {

    override suspend fun getAliases(): Aliases {
        val response = networkRequestExecutor.execute(
            AliasesRequest(aliasesJsonConverter)
        )

        // Errors from the executor propagate, because nothing here catches or retries them.
        return response.body
    }
}
