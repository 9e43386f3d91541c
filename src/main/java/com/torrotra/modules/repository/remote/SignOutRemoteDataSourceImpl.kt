/*
 * Sends pod and key-manager sign-out requests through the shared executor. Neither method calls
 * the other, so callers choose whether to make both and in which order.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.request.KeyManagerSignOutRequest
import com.torrotra.modules.network.request.PodSignOutRequest

class SignOutRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor
) : SignOutRemoteDataSource {

    override suspend fun podSignOut(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String
    ) {
        // The response is discarded, so returning without an exception is the only success signal.
        // The three arguments pass to the request in the order they are received.
        networkRequestExecutor
            .execute(PodSignOutRequest(podBaseUrl, podSessionKey, podAntiCsrfToken))
    }

    override suspend fun keyManagerSignOut(
        keyManagerBaseUrl: String,
        keyManagerSessionKey: String,
        keyManagerAntiCsrfToken: String
    ) {
        // This works like podSignOut but with the key manager's own credentials, which are never
        // mixed with the pod's.
        networkRequestExecutor
            .execute(KeyManagerSignOutRequest(keyManagerBaseUrl, keyManagerSessionKey, keyManagerAntiCsrfToken))
    }

}
