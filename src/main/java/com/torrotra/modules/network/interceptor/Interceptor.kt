package com.torrotra.modules.network.interceptor

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.intercept

/**
 * An interceptor which is responsible for calling into the registered Interceptors to perform required actions
 * as per those interceptors.
 */
object Interceptor : DependencyContainer.Multiple<InterceptorInterface>(), InterceptorInterface {

    override suspend fun <T> Requester<T>.intercept(): Requester<T> {
        // get() is called on every intercept rather than cached here, and the result wraps this
        // requester.
        return get().intercept(this)
    }
}
