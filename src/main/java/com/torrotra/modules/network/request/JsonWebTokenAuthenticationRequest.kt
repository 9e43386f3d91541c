/*
 * Asks the pod for a JsonWebTokenAuthentication with an empty POST that carries a single scope
 * query parameter and uses pod authentication. The constructor takes only the converter, so every
 * instance sends the same request. The reply is handed to the JSON converter through the
 * JsonNetworkRequest base.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.JsonWebTokenAuthentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class JsonWebTokenAuthenticationRequest(
        jsonConverter: JsonConverter<JsonWebTokenAuthentication>
) : JsonNetworkRequest<JsonWebTokenAuthentication>(jsonConverter) {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.Pod

    /**
     * The body is explicitly Empty, so the fixed scope query parameter is the only input the
     * request carries.
     */
    override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/login/idm/tokens",
            queryParameters = listOf(queryParameterWithValue("scope", "rtc-cs")),
            body = HttpRequestBody.Empty
    )
}
