/*
 * Signs in to the key manager by posting a username and a password hash as form fields. The
 * request is authenticated with a pod session key and anti-CSRF token that the caller passes in
 * through CustomPod, not with stored state. The reply is parsed into Authentication.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * The two pod values are read only by authenticationType, and the username and hash only by
 * createRequest.
 */
internal class KeyManagerSignInRequest(
        jsonConverter: JsonConverter<Authentication>,
        private val podSessionKey: String,
        private val podAntiCsrfToken: String,
        private val username: String,
        private val passwordHash: String
) : JsonNetworkRequest<Authentication>(jsonConverter) {

    final override val baseEndpointType get() = BaseEndpointType.KeyManager
    final override val authenticationType
            get() = AuthenticationType.CustomPod(podSessionKey, podAntiCsrfToken)

    /**
     * The hash is sent unchanged under the form key hPassword, since no hashing is done in this
     * class.
     */
    override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/username_password",
            body = HttpRequestBody.FormEncodedBody(mapOf(
                    "userName" to username,
                    "hPassword" to passwordHash
            ))
    )
}
