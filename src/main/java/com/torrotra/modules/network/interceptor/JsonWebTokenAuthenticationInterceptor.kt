/*
 * Wraps a Requester so outgoing requests carry a Bearer token, obtained from a suspend provider,
 * in the authorization header. The request is sent with the current token. On a 401 reply the
 * provider is asked again, and the request is resent only if it yields a different token. Retrying
 * stops at the first non-401 reply, a null token or a repeated token.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

/**
 * A request interceptor that adds JSON web token access token to requests and handles 401 responses by supplying a new one.
 */
class JsonWebTokenAuthenticationInterceptor private constructor(
    private val getJsonWebTokenAccessToken: suspend () -> String?
) : InterceptorInterface {

    override suspend fun <T> Requester<T>.intercept(): Requester<T> {
        val requester = this
        // When no token is available, or the authenticated attempt produced a null responder, the
        // unmodified request is sent instead.
        return Requester { httpRequest -> intercept(requester, httpRequest, null, null) ?: requester(httpRequest) }
    }

    private suspend fun <T> intercept(
        requester: Requester<T>,
        httpRequest: HttpRequest,
        previousAccessToken: String?,
        previousResponder: Responder<T>?
    ): Responder<T>? {
        // A non-401 response from an earlier attempt is final, so it is returned without asking
        // the provider for a token.
        if (previousResponder != null && previousResponder.statusCode != HttpResponse.STATUS_CODE_UNAUTHORIZED) {
            return previousResponder
        }
        var lastAccessToken = previousAccessToken
        var accessToken = getJsonWebTokenAccessToken()
        var responder = previousResponder
        // Retry with a fresh token until the response is no longer 401 or no new token is available
        while (accessToken != null && accessToken != lastAccessToken) {
            // Releases the previous 401 response before it is replaced by the new attempt.
            responder?.prematureShutdown()
            responder = requester(httpRequest.addAuthentication(accessToken))
            lastAccessToken = accessToken
            if (responder != null && responder.statusCode != HttpResponse.STATUS_CODE_UNAUTHORIZED) {
                break
            }
            // For example, if token "a" got a 401 and the provider still returns "a", the loop
            // ends and returns that 401 responder. A new token "b" triggers another attempt.
            accessToken = getJsonWebTokenAccessToken()
        }
        return responder
    }

    companion object {
        private const val AUTHORIZATION = "authorization"
        private const val BEARER = "Bearer"

        /**
         * A fixed token never changes, so this factory makes at most one authenticated attempt.
         */
        operator fun invoke(jsonWebTokenAccessToken: String): JsonWebTokenAuthenticationInterceptor {
            return JsonWebTokenAuthenticationInterceptor(getJsonWebTokenAccessToken = { jsonWebTokenAccessToken })
        }

        operator fun invoke(
            getJsonWebTokenAuthentication: suspend () -> JsonWebTokenAuthentication?
        ): JsonWebTokenAuthenticationInterceptor {
            return JsonWebTokenAuthenticationInterceptor(
                getJsonWebTokenAccessToken = { getJsonWebTokenAuthentication()?.accessToken }
            )
        }

        private fun HttpRequest.addAuthentication(jsonWebTokenAccessToken: String): HttpRequest {
            // Drops any existing header named exactly "authorization", so the copied request
            // carries only the new token.
            return copy(
                headers = headers
                    .filter { header -> header.name != AUTHORIZATION }
                    .toMutableList()
                    .apply {
                        add(headerWithValue(AUTHORIZATION, "$BEARER $jsonWebTokenAccessToken"))
                    }
            )
        }
    }
}
