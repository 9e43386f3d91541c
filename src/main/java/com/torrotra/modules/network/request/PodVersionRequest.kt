/*
 * Builds a GET to "/webcontroller/HealthCheck/version" on the pod endpoint under pod
 * authentication. The reply is read as PodVersion through the converter passed to
 * JsonNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.PodVersion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to retrieve the pod version
 * @param jsonConverter json converter to handle the response
 */
class PodVersionRequest(jsonConverter: JsonConverter<PodVersion>) :
    JsonNetworkRequest<PodVersion>(jsonConverter) {
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * No body argument is given, so whatever default HttpRequest declares applies. Nothing varies
     * between calls, since the class holds no inputs.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/webcontroller/HealthCheck/version"
        )
    }
}
