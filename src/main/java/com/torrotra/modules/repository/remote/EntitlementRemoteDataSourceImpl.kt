package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.EntitlementsRequest

/**
 * This data source requests the entitlements from the back end every time the data is requested.
 */
internal class EntitlementRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val entitlementsJsonConverter: JsonConverter<Entitlements>
) : EntitlementRemoteDataSource {

    /**
     * The user id goes into the request, and the response body is returned as is.
     */
    override suspend fun getEntitlements(userRemoteId: String): Entitlements {
        val request = EntitlementsRequest(entitlementsJsonConverter, userRemoteId)
        return networkRequestExecutor.execute(request).body
    }
}
