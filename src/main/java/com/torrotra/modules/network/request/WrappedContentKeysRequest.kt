/*
 * Builds a GET request to a keystore v1 endpoint for WrappedContentKeysV1 over a range of rotation
 * ids. The response is decoded by the plain JsonNetworkRequest base rather than the
 * HsmWrappingNetworkRequest base used by the v2 requests here.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class WrappedContentKeysRequest(
    jsonConverter: JsonConverter<WrappedContentKeysV1>,
    private val startRotationId: Long,
    private val stopRotationId: Long
) : JsonNetworkRequest<WrappedContentKeysV1>(
    jsonConverter,
) {

    /**
     * The property is declared with the narrower Pod type rather than the general
     * AuthenticationType.
     */
    override val authenticationType: AuthenticationType.Pod = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod = BaseEndpointType.Pod

    /**
     * Both bounds are always sent as query parameters, e.g. startRotationId=3 and stopRotationId=7
     * for ids 3 and 7. The order of the two ids is passed through as given.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH,
            queryParameters = listOf(
                queryParameterWithValue(name = PARAM_START_ID, value = startRotationId),
                queryParameterWithValue(name = PARAM_STOP_ID, value = stopRotationId)
            )
        )
    }

    private companion object {
        private const val RELATIVE_PATH = "/keystore/v1/wrappedContentKeys"
        private const val PARAM_START_ID = "startRotationId"
        private const val PARAM_STOP_ID = "stopRotationId"
    }
}
