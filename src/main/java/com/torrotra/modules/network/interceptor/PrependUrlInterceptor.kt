/*
 * Rewrites each request's URL by putting a prefix from a provider in front of it. The prefix is
 * fetched once each time intercept is called. If the provider returns null, the Requester is
 * returned unchanged.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.PrependedUrlProvider

/**
 * Will get the prepended URL from a [PrependedUrlProvider] and update each request's URL
 */
class PrependUrlInterceptor internal constructor(
    private val prependedUrlProvider: PrependedUrlProvider
) : InterceptorInterface {

    /**
     * Wraps a fixed prefix in a provider that always returns it.
     */
    constructor(prependedUrl: String) : this(object : PrependedUrlProvider {
        override suspend fun getPrependedUrl() = prependedUrl
    })

    override suspend fun <T> Requester<T>.intercept(): Requester<T> =
        prependedUrlProvider.getPrependedUrl()?.let { prependedUrl ->
            Requester { request ->
                this@intercept(request.copy(url = prependedUrl + request.url))
            }
        } ?: this
}
