/*
 * Fetches the Salt for one username from the key manager with an unauthenticated form POST and
 * parses the reply through the given converter. The endpoint type, authentication type and request
 * are all fixed here, so the only thing that varies between instances is the username.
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

internal class KeyManagerSaltRequest(
        jsonConverter: JsonConverter<Salt>,
        private val username: String
) : JsonNetworkRequest<Salt>(jsonConverter) {

    final override val baseEndpointType get() = BaseEndpointType.KeyManager
    final override val authenticationType get() = AuthenticationType.Unauthenticated

    /**
     * The username is the only form field, under the key userName.
     */
    final override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/salt",
            body = HttpRequestBody.FormEncodedBody(mapOf("userName" to username))
    )
}
