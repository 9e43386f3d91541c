/*
 * Builds an unauthenticated POST to "/login/salt" on the pod endpoint that sends the username as a
 * form field. The converter is handed to JsonNetworkRequest to read the reply as a Salt. The class
 * holds only the username, so every createRequest call yields an equivalent request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to retrieve the pod salt
 * @property username the username
 * @param jsonConverter the json converter to handle the response
 */
class PodSaltRequest(
    jsonConverter: JsonConverter<Salt>,
    private val username: String
) : JsonNetworkRequest<Salt>(jsonConverter) {

    /**
     * Typed as the Unauthenticated subtype itself, so every instance reports the same value and
     * callers see the narrow type.
     */
    override val authenticationType: AuthenticationType.Unauthenticated
        get() = AuthenticationType.Unauthenticated

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * The username goes out under the form key "userName" as given, with no trimming and no check
     * for an empty value.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/login/salt",
            body = HttpRequestBody.FormEncodedBody(
                mapOf("userName" to username)
            )
        )
    }
}
