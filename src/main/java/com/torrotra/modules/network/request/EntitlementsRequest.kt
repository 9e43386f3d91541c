/*
 * Builds a bodyless GET request for one user's entitlements, sent to the pod base endpoint with
 * both JSON web token and pod authentication and decoded into Entitlements by the given converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class EntitlementsRequest(
    jsonConverter: JsonConverter<Entitlements>,
    private val userRemoteId: String
) :
    JsonNetworkRequest<Entitlements>(jsonConverter) {
    override val authenticationType = AuthenticationType.JsonWebTokenAndPod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * Only the user id varies; clientType is fixed to android, so two instances with the same id
     * produce identical requests.
     */
    override suspend fun createRequest() = HttpRequest(
        method = HttpMethod.GET,
        url = "/client-bff/v1/entitlements",
        queryParameters = listOf(
            queryParameterWithValue("userId", userRemoteId),
            queryParameterWithValue("clientType", "android")
        )
    )
}
