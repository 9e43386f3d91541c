/*
 * Declares a blocking property and a suspend getter for the trusted device token; either may yield
 * null.
 */
package com.torrotra.modules.session.provider

/**
 * Provider Interface for trusted device authentication
 */
interface TrustedDeviceAuthenticationProvider {
    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getTrustedDeviceToken()"))
    val trustedDeviceToken: String?
        @Throws(InterruptedException::class)
        get
    suspend fun getTrustedDeviceToken(): String?
}
