/*
 * Declares a local sign-out, which can also clear biometric authentication, and separate pod and
 * key manager sign-outs, each taking a base URL, session key and anti-CSRF token.
 */
package com.torrotra.modules.repository

interface SignOutRepository {
    suspend fun localSignOut(clearBiometricAuthentication: Boolean)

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
