/*
 * Builds an unauthenticated POST to "/login/v2/username_password" on the pod endpoint that carries
 * the username and a password hash as form fields. The reply is parsed as Authentication through
 * the converter given to JsonNetworkRequest. No hashing happens here, since the caller supplies
 * passwordHash already computed.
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
 * Network request to sign in (pod level)
 * @property username the username
 * @property passwordHash the password hash
 * @param jsonConverter json converter to handle the response
 */
class PodSignInRequest(
    jsonConverter: JsonConverter<Authentication>,
    private val username: String,
    private val passwordHash: String
) : JsonNetworkRequest<Authentication>(jsonConverter) {

    override val authenticationType: AuthenticationType.Unauthenticated
        get() = AuthenticationType.Unauthenticated

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * Both values are sent as given, under "userName" and "hPassword". An empty hash goes out as
     * an empty field rather than being rejected.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/login/v2/username_password",
            body = HttpRequestBody.FormEncodedBody(
                mapOf(
                    "userName" to username,
                    "hPassword" to passwordHash
                )
            )
        )
    }
}
