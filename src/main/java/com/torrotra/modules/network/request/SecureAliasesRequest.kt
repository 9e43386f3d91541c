/*
 * Builds a GET to the secure-alias client-data path on the pod endpoint under pod authentication.
 * The reply is read as SecureAliases through the converter given to JsonNetworkRequest. The
 * request takes no inputs, so every call produces the same request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to retrieve the secure aliases
 * @param jsonConverter json converter to handle the response
 */
class SecureAliasesRequest(
    jsonConverter: JsonConverter<SecureAliases>
) : JsonNetworkRequest<SecureAliases>(jsonConverter) {

    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * Unlike the form-posting requests, no body is passed here; only the method and path are set.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/webcontroller/clientdata/GET/symphonyPrime/secureAlias"
        )
    }
}
