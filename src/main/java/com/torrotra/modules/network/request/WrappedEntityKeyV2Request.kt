/*
 * Builds a parameterless GET request to a v2 path for a WrappedEntityKeyV2, decoded through
 * HsmWrappingNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKeyV2
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

class WrappedEntityKeyV2Request(
    jsonConverter: JsonConverter<WrappedEntityKeyV2>,
) : HsmWrappingNetworkRequest<WrappedEntityKeyV2>(
    jsonConverter,
) {
    /**
     * Unlike the other requests in these files, this one uses the KeyManager authentication and
     * base endpoint, so its relative path is paired with KeyManager rather than Pod.
     */
    override val authenticationType = AuthenticationType.KeyManager
    override val baseEndpointType = BaseEndpointType.KeyManager

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH
        )
    }

    private companion object {
        private const val RELATIVE_PATH = "/v2/wek"
    }
}
