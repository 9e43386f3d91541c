/*
 * Wraps a requester so each outgoing request carries one "user-agent" header, fetched from the
 * provider again on every call. The String constructor adapts a fixed value into a provider.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.UserAgentProvider

class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : InterceptorInterface {
    constructor(userAgent: String) : this(object : UserAgentProvider {
        @Deprecated("Use coroutine method", ReplaceWith("getUserAgent()"))
        override val userAgent: String = userAgent

        override suspend fun getUserAgent(): String = userAgent
    })

    override suspend fun <T> Requester<T>.intercept(): Requester<T> = Requester<T> { httpRequest ->
        val requester = this@intercept
        // Existing headers named exactly "user-agent" are dropped before the new one is appended,
        // which avoids duplicates, though other casings stay. A null from the provider becomes an
        // empty value, and the request is copied rather than modified.
        val headers = httpRequest.headers
            .filter { header -> header.name != USER_AGENT }
            .plus(headerWithValue(USER_AGENT, userAgentProvider.getUserAgent().orEmpty()))

        requester(httpRequest.copy(headers = headers))
    }

    companion object {
        private const val USER_AGENT = "user-agent"
    }
}
