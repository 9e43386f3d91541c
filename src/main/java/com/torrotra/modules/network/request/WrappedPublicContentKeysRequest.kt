/*
 * Builds a parameterless GET request for the public WrappedContentKeysV1, decoded by the plain
 * JsonNetworkRequest base.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class WrappedPublicContentKeysRequest(jsonConverter: JsonConverter<WrappedContentKeysV1>) :
    JsonNetworkRequest<WrappedContentKeysV1>(
        jsonConverter,
    ) {

    /**
     * These properties are declared with the narrower Pod types, matching the other v1 requests.
     */
    override val authenticationType: AuthenticationType.Pod = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod = BaseEndpointType.Pod

    /**
     * The request sends no body and no query parameters, so it is identified by the path alone.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH
        )
    }

    private companion object {
        /**
         * Unlike the other keystore paths here, this one starts with a webcontroller segment.
         */
        private const val RELATIVE_PATH = "/webcontroller/keystore/v1/wrappedContentKeys/public"
    }
}
