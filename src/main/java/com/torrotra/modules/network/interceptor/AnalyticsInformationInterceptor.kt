package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.AnalyticsInformationProvider

/**
 * An interceptor which adds additional information to each outgoing request.
 *
 * @property analyticsInformationProvider a provider which returns the analytics anonymous id
 */
class AnalyticsInformationInterceptor(
    private val analyticsInformationProvider: AnalyticsInformationProvider
) : InterceptorInterface {

    override suspend fun <T> Requester<T>.intercept(): Requester<T> {
        // The existing header is removed even when the provider returns null, so a null id strips
        // a caller-supplied value instead of keeping it.
        return Requester { request ->
            val newHeaders = request.headers
                .filter { it.name != SYMPHONY_ANONYMOUS_ID_KEY }
                .toMutableList()

            // If `analyticsAnonymousId` is null, the header is not added.
            analyticsInformationProvider.getAnalyticsAnonymousId()?.let {
                newHeaders += headerWithValue(SYMPHONY_ANONYMOUS_ID_KEY, it)
            }

            invoke(request.copy(headers = newHeaders))
        }
    }

    companion object {
        /**
         * Internal so code in the same module can refer to the header name.
         */
        internal const val SYMPHONY_ANONYMOUS_ID_KEY = "symphony-anonymous-id"
    }
}
