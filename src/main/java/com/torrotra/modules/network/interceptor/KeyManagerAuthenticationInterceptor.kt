/*
 * Attaches key manager credentials to outgoing HTTP requests as a session cookie plus a CSRF
 * header, and retries when the server answers 401. The companion factories reduce fixed values, a
 * suspend supplier or a provider to one suspend function returning a session-key/token pair or
 * null. The wrapped Requester runs a recursive loop that re-reads the credentials before each
 * attempt. If no credentials are available at the first attempt, the original request is sent
 * unchanged.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider

/**
 * The private constructor forces use of the invoke factories; in the pair, the first element is
 * the session key and the second is the CSRF token.
 */
class KeyManagerAuthenticationInterceptor private constructor (
    private val getKeyManagerAuthentication: suspend () -> Pair<String, String>?
) : InterceptorInterface {

    companion object {

        private const val KMSESSION = "kmsession"
        private const val COOKIE = "cookie"
        private const val X_SYMPHONY_KM_CSRF_TOKEN = "x-km-csrf-token"

        operator fun invoke(
            keyManagerSessionKey: String,
            keyManagerAntiCsrfToken: String
        ) : KeyManagerAuthenticationInterceptor = KeyManagerAuthenticationInterceptor {
            // Fixed values return the same pair every time, so a 401 is never retried.
            keyManagerSessionKey to keyManagerAntiCsrfToken
        }

        operator fun invoke(
            getKeyManagerAuthentication: suspend () -> KeyManagerAuthentication?
        ) : KeyManagerAuthenticationInterceptor = KeyManagerAuthenticationInterceptor {
            getKeyManagerAuthentication()?.let { keyManagerAuthentication ->
                keyManagerAuthentication.keyManagerSessionKey to keyManagerAuthentication.keyManagerAntiCsrfToken
            }
        }

        operator fun invoke(
            keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider
        ) : KeyManagerAuthenticationInterceptor = KeyManagerAuthenticationInterceptor {
            // Yields null if either value is missing; the token is read only after a session key
            // exists.
            keyManagerAuthenticationProvider.getKeyManagerSessionKey()?.let { sessionKey ->
                keyManagerAuthenticationProvider.getKeyManagerAntiCsrfToken()?.let { csrfToken ->
                    sessionKey to csrfToken
                }
            }
        }

        private fun addAuthentication(
            request: HttpRequest,
            keyManagerAuthentication: Pair<String, String>
        ) : HttpRequest =
            request.copy(
                headers = request.headers
                    .filter {
                        // Removing headers with exactly these names first leaves one of each; any
                        // other cookie header on the request is dropped as well.
                        it.name != COOKIE && it.name != X_SYMPHONY_KM_CSRF_TOKEN
                    }
                    .toMutableList()
                    .apply {
                        // For example, a session key abc becomes the header value kmsession=abc.
                        add(headerWithValue(COOKIE, "$KMSESSION=${keyManagerAuthentication.first}"))
                        add(headerWithValue(X_SYMPHONY_KM_CSRF_TOKEN, keyManagerAuthentication.second))
                    }
            )
    }

    override suspend fun <T> Requester<T>.intercept(): Requester<T> =
        Requester { httpRequest ->
            val requester = this@intercept
            // A null result means there were no credentials at the first attempt, so the untouched
            // request is sent instead.
            intercept(
                requester = requester,
                httpRequest = httpRequest,
                previousAuthentication = null,
                previousResponder = null
            ) ?: requester(httpRequest)
        }

    // Retries with fresh key manager credentials while there is no response or it is a 401,
    // stopping once the credentials are missing or unchanged.
    private tailrec suspend fun <T> intercept(
        requester: Requester<T>,
        httpRequest: HttpRequest,
        previousAuthentication: Pair<String, String>?,
        previousResponder: Responder<T>?
    ) : Responder<T>? =
        if (previousResponder != null && previousResponder.statusCode != HttpResponse.STATUS_CODE_UNAUTHORIZED) {
            // Any response other than 401 ends the loop.
            previousResponder
        } else {
            val authentication = getKeyManagerAuthentication()
            // Resending an unchanged pair would get the same 401, so that response is returned
            // instead.
            if (authentication == null || authentication == previousAuthentication) {
                previousResponder
            } else {
                // The rejected response is shut down before a new attempt replaces it.
                previousResponder?.prematureShutdown()
                // For example, pair A gets a 401 and the supplier now gives B, so B is tried; if B
                // also gets a 401 and the supplier still gives B, B's response is returned.
                intercept(
                    requester = requester,
                    httpRequest = httpRequest,
                    previousAuthentication = authentication,
                    previousResponder = requester(addAuthentication(httpRequest, authentication))
                )
            }
        }
}
