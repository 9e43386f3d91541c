package com.torrotra.modules.network.interceptor

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.NetworkRequest

/**
 * Lets the set of interceptors differ per request instead of being global.
 */
interface InterceptorsStrategyFactory {
    /**
     * Supposed to return list of interceptors that will be executed.
     */
    fun getInterceptorsFor(networkRequest: NetworkRequest<*>): Iterable<InterceptorInterface>
}
