package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to retrieve the RSA key associated to the current authenticated user
 * @param jsonConverter json converter to handle the response
 */
class RsaKeyRequest(
    jsonConverter: JsonConverter<RsaKey>
) : JsonNetworkRequest<RsaKey>(jsonConverter) {

    /**
     * Authenticated with, and addressed to, the key manager rather than the pod.
     */
    override val authenticationType: AuthenticationType.KeyManager
        get() = AuthenticationType.KeyManager

    override val baseEndpointType: BaseEndpointType.KeyManager
        get() = BaseEndpointType.KeyManager

    /**
     * "/keys/me" takes no user id. It relies on the key manager authentication to pick the user.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/keys/me"
        )
    }
}
