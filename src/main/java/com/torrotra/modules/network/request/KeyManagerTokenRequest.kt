/*
 * Posts a pod session key to the key manager's /setsession without authentication and parses the
 * reply into a Token. It shares its endpoint and authentication types with KeyManagerSaltRequest,
 * and differs only in path and form field.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class KeyManagerTokenRequest(
        jsonConverter: JsonConverter<Token>,
        private val podSessionKey: String
) : JsonNetworkRequest<Token>(jsonConverter) {

    final override val baseEndpointType get() = BaseEndpointType.KeyManager
    final override val authenticationType get() = AuthenticationType.Unauthenticated

    /**
     * The session key is the only form field, sent under the key skey.
     */
    final override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/setsession",
            body = HttpRequestBody.FormEncodedBody(mapOf("skey" to podSessionKey))
    )
}
