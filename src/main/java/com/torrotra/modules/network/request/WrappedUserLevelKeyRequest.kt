/*
 * Builds a GET request for a single WrappedUserLevelKeyV1 selected by rotation id, which is sent
 * as the only query parameter. The response is decoded by the plain JsonNetworkRequest base.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKeyV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class WrappedUserLevelKeyRequest(
    jsonConverter: JsonConverter<WrappedUserLevelKeyV1>,
    private val rotationId: Long
) : JsonNetworkRequest<WrappedUserLevelKeyV1>(
    jsonConverter,
) {

    override val authenticationType: AuthenticationType.Pod = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod = BaseEndpointType.Pod

    /**
     * The rotationId is always sent, e.g. rotationId=42 for an id of 42. No other parameter and no
     * body is added.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH,
            queryParameters = listOf(queryParameterWithValue(name = PARAM_ROTATION_ID, value = rotationId))
        )
    }

    private companion object {
        /**
         * This path sits under a client-bff prefix, not the keystore prefix used by the content
         * key requests, though the request still uses the Pod base endpoint.
         */
        private const val RELATIVE_PATH = "/client-bff/v1/keys/userLevel"
        private const val PARAM_ROTATION_ID = "rotationId"
    }
}
