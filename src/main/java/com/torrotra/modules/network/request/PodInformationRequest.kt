/*
 * Sends a GET to the public podInfo path and decodes the reply into PodInformation through the
 * converter passed to JsonNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Create an [HttpRequest] that will return the [PodInformation] for the pod.
 */
internal class PodInformationRequest(jsonConverter: JsonConverter<PodInformation>)
    : JsonNetworkRequest<PodInformation>(jsonConverter) {
    /**
     * The path sits under public, yet the request still declares pod authentication like the other
     * pod requests here.
     */
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * No query parameters, headers or body are passed, so every call builds the same request.
     */
    override suspend fun createRequest(): HttpRequest =
            HttpRequest(
                    method = HttpMethod.GET,
                    url = "/webcontroller/public/podInfo"
            )

}
