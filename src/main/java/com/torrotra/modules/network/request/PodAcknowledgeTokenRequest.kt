/*
 * Sends a GET to the pod acknowledge-refresh-token endpoint using pod authentication. It has no
 * query parameters and no body, extends EmptyResponseNetworkRequest, and defines no response
 * conversion of its own.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

/**
 * Create a [HttpRequest] to acknowledge the refresh token.
 */
internal class PodAcknowledgeTokenRequest : EmptyResponseNetworkRequest() {
    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * Only the method and URL are given, and each other HttpRequest argument is left at its
     * default.
     */
    override suspend fun createRequest(): HttpRequest =
            HttpRequest(
                    method = HttpMethod.GET,
                    url = "/login/ack_refresh_token"
            )
}
