/*
 * Builds a POST to "/login/logout" with an empty body against a caller-given base URL. It
 * authenticates with a session key and anti-CSRF token passed in at construction rather than with
 * fixed pod credentials. It extends EmptyResponseNetworkRequest, so it takes no converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

/**
 * Network request to sign out
 * @property podBaseUrl pod base url
 * @property podSessionKey pod session key
 * @property podAntiCsrfToken pod anti csrf token
 */
class PodSignOutRequest(
    private val podBaseUrl: String,
    private val podSessionKey: String,
    private val podAntiCsrfToken: String
) : EmptyResponseNetworkRequest() {

    /**
     * Each read builds a new CustomPod from the stored session key and token.
     */
    override val authenticationType: AuthenticationType.CustomPod
        get() = AuthenticationType.CustomPod(podSessionKey, podAntiCsrfToken)

    /**
     * Each read wraps the stored base URL in a new Custom value.
     */
    override val baseEndpointType: BaseEndpointType.Custom
        get() = BaseEndpointType.Custom(podBaseUrl)

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/login/logout",
            body = HttpRequestBody.Empty
        )
    }
}
