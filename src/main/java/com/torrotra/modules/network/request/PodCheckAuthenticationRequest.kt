/*
 * Sends a GET to the pod's checkauth endpoint with pod authentication and decodes the reply into
 * Authentication through the converter passed to JsonNetworkRequest. The converter is the only
 * variable input, and the query is always type=user.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Create a [HttpRequest] that will check the user authentication on the pod.
 */
internal class PodCheckAuthenticationRequest(jsonConverter: JsonConverter<Authentication>)
    : JsonNetworkRequest<Authentication>(jsonConverter) {
    /**
     * The property type is narrowed to AuthenticationType.Pod, which Kotlin allows for an
     * override, so code holding this class sees the concrete subtype without a cast.
     */
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest =
            HttpRequest(
                    method = HttpMethod.GET,
                    url = "/login/checkauth",
                    queryParameters = listOf(queryParameterWithValue("type", "user"))
            )

}
