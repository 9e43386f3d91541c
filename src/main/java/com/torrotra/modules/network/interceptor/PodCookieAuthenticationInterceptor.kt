/*
 * Wraps a Requester so each outgoing request carries a single cookie header of the form
 * skey=<key>, taken from the provider at send time. Any cookie headers already on the request are
 * dropped first. When the response is a 401 and the provider's key has changed since that request
 * was sent, the response is shut down and the request is resent with the new key, repeating until
 * one of those conditions fails.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.PodAuthenticationProvider

@Deprecated(
    "Used for compatibility with BFF. BFF only support cookies authentication for the moment",
    ReplaceWith("PodAuthenticationInterceptor", "com.torrotra.modules.network.interceptor")
)
class PodCookieAuthenticationInterceptor(
    private val podAuthenticationProvider: PodAuthenticationProvider
) : InterceptorInterface {

    /**
     * Fixed strings are wrapped in a provider that always returns the same key, so the 401 check
     * below always sees an unchanged key and never resends.
     */
    constructor(podSessionKey: String, podAntiCsrfToken: String) : this(object : PodAuthenticationProvider {
        override val podSessionKey = podSessionKey
        override val podAntiCsrfToken = podAntiCsrfToken

        override suspend fun getPodSessionKey() = podSessionKey

        override suspend fun getPodAntiCsrfToken() = podAntiCsrfToken
    })

    companion object {
        private const val COOKIE = "cookie"
        private const val SKEY = "skey"
    }

    /**
     * Provider calls are suspend calls made per request, so a key that changes between requests is
     * picked up without rebuilding the interceptor.
     */
    override suspend fun <T> Requester<T>.intercept(): Requester<T> = Requester { request ->
        val headers = request.headers.filter { it.name != COOKIE }.toMutableList()

        // A null key leaves the request with no cookie header at all.
        podAuthenticationProvider.getPodSessionKey()?.let { podSessionKey ->
            headers.add(headerWithValue(COOKIE, "$SKEY=$podSessionKey"))
        }

        var sentRequest = request.copy(headers = headers)

        // sentRequest holds the last request sent so a later 401 can be matched against the key it was sent with.
        var responder = this@intercept(sentRequest)
        // Example: sent with skey=A, got 401, provider now returns B, so the request is resent
        // with skey=B. If the provider still returns A, the 401 is returned.
        while (responder.statusCode == HttpResponse.STATUS_CODE_UNAUTHORIZED &&
            // Retry only when the session key has changed since the request was sent
            sentRequest.headers.findValue(COOKIE) != podAuthenticationProvider.getPodSessionKey()?.let { "$SKEY=$it" }) {

            Log.network().w(
                "A request to ${sentRequest.url.obfuscate()} using pod cookie credentials has failed due to a 401. " +
                        "Credentials have since changed so retrying")

            // Close resources
            responder.prematureShutdown()

            // Built from the caller's original request rather than sentRequest, so each retry
            // starts from the same headers.
            val updatedHeaders =
                request.headers.filter { it.name != COOKIE }.toMutableList()

            podAuthenticationProvider.getPodSessionKey()?.let { podSessionKey ->
                updatedHeaders.add(headerWithValue(COOKIE, "$SKEY=$podSessionKey"))
            }

            sentRequest = request.copy(headers = updatedHeaders)
            responder = this@intercept(sentRequest)
        }

        // Either a non-401 response or a 401 sent with the provider's current key.
        responder
    }
}
