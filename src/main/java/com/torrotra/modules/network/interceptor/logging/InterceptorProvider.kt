package com.torrotra.modules.network.interceptor.logging

import android.content.Context
import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

/**
 * Whatever the factory builds is registered into the shared Interceptor container.
 */
open class InterceptorProvider(
    interceptor: (Context) -> InterceptorInterface
) : DependencyProvider<InterceptorInterface>(interceptor, Interceptor)
