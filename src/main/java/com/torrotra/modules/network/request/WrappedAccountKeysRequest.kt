package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Version 1 request for the account keys of one user, from the key manager.
 */
class WrappedAccountKeysRequest(
    jsonConverter: JsonConverter<WrappedAccountKeysV1>,
    private val userRemoteId: String
) : JsonNetworkRequest<WrappedAccountKeysV1>(jsonConverter) {

    override val authenticationType = AuthenticationType.KeyManager
    override val baseEndpointType = BaseEndpointType.KeyManager

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/keys/$userRemoteId/accountKeys"
        )
    }
}
