/*
 * Sends a GET to the pod refresh-token endpoint with pod authentication and decodes the reply into
 * a Token through the converter passed to JsonNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Create an [HttpRequest] that will refresh the pod token.
 */
internal class PodRefreshTokenRequest(jsonConverter: JsonConverter<Token>)
    : JsonNetworkRequest<Token>(jsonConverter) {
    /**
     * Both the authentication type and the base endpoint are fixed to Pod, so callers cannot point
     * this request at another endpoint type.
     */
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * The query always carries ack=true, and the class takes no other input, so every instance
     * produces an identical request.
     */
    override suspend fun createRequest(): HttpRequest =
            HttpRequest(
                    method = HttpMethod.GET,
                    url = "/login/refresh_token",
                    queryParameters = listOf(queryParameterWithValue("ack", true))
            )
}
