/*
 * Sealed hierarchy of the authentication choices a NetworkRequest declares. The singleton objects
 * carry no data, while the Custom variants are data classes holding caller-supplied tokens, so two
 * instances with equal strings compare equal.
 */
package com.torrotra.modules.network.request.wrapper

sealed class AuthenticationType {
    object JsonWebTokenAndPod : AuthenticationType()
    object JsonWebToken : AuthenticationType()
    object Pod : AuthenticationType()
    data class CustomJsonWebToken(
        val jsonWebTokenAccessToken: String
    ) : AuthenticationType()
    data class CustomPod(val podSessionKey: String, val podAntiCsrfToken: String) :
        AuthenticationType()
    object KeyManager : AuthenticationType()
    data class CustomKeyManager(val keyManagerSessionKey: String, val keyManagerAntiCsrfToken: String) :
        AuthenticationType()
    object Unauthenticated : AuthenticationType()
}
