/*
 * Supplies a new PerformanceInterceptor on each call as a function of Context, ignoring the
 * context.
 */
package com.torrotra.modules.network.interceptor.performance

import android.content.Context

import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal object PerformanceInterceptorProvider : (Context) -> InterceptorInterface {
    override fun invoke(context: Context): InterceptorInterface = PerformanceInterceptor()
}
