/*
 * Declares suspending sign-out calls for the pod and for the key manager, each taking its own URL,
 * session key and anti-CSRF token.
 */
package com.torrotra.modules.repository.remote

interface SignOutRemoteDataSource {

    suspend fun podSignOut(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String
    )

    suspend fun keyManagerSignOut(
        keyManagerBaseUrl: String,
        keyManagerSessionKey: String,
        keyManagerAntiCsrfToken: String
    )
}
