/*
 * Declares the pod session key and anti-CSRF token, each as a deprecated blocking property beside
 * a suspend getter; both may be null.
 */
package com.torrotra.modules.session.provider

interface PodAuthenticationProvider {

    @Deprecated("Use coroutine method", ReplaceWith("getPodSessionKey()"))
    val podSessionKey: String?

    suspend fun getPodSessionKey(): String?

    @Deprecated("Use coroutine method", ReplaceWith("getPodAntiCsrfToken()"))
    val podAntiCsrfToken: String?

    suspend fun getPodAntiCsrfToken(): String?

}
