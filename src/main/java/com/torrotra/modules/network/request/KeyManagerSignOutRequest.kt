/*
 * Logs out of a key manager with an empty POST to /logout. Both the base URL and the credentials
 * come from the caller: the URL through BaseEndpointType.Custom instead of KeyManager, and the
 * session key and anti-CSRF token through CustomKeyManager.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

internal class KeyManagerSignOutRequest(
        private val keyManagerBaseUrl: String,
        private val keyManagerSessionKey: String,
        private val keyManagerAntiCsrfToken: String
) : EmptyResponseNetworkRequest() {

    /**
     * Each instance targets the base URL it was built with, so this class can sign out of
     * whichever key manager URL the caller holds.
     */
    final override val baseEndpointType get() = BaseEndpointType.Custom(keyManagerBaseUrl)

    final override val authenticationType
            get() = AuthenticationType.CustomKeyManager(keyManagerSessionKey, keyManagerAntiCsrfToken)

    override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.POST,
            url = "/logout",
            body = HttpRequestBody.Empty
    )
}
