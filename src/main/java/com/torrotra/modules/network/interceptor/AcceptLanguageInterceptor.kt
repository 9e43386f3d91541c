/*
 * Wraps a Requester so each request carries an accept-language header whose value is read from the
 * provider when the request runs, replacing any header of that exact name.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.AcceptLanguageProvider

class AcceptLanguageInterceptor(
    private val acceptLanguageProvider: AcceptLanguageProvider
) : InterceptorInterface {

    override suspend fun <T> Requester<T>.intercept(): Requester<T> {
        return Requester { request ->
            val newHeaders = request.headers.filter {
                // The name match is case-sensitive, so differently cased copies stay; a null
                // language still adds the header with an empty value.
                it.name != ACCEPT_LANGUAGE
            } + headerWithValue(ACCEPT_LANGUAGE, acceptLanguageProvider.getAcceptLanguage().orEmpty())

            invoke(request.copy(headers = newHeaders))
        }
    }

    companion object {
        private const val ACCEPT_LANGUAGE = "accept-language"
    }
}
