/*
 * Contract through which dependents obtain an InterceptorsStrategyFactory for network requests.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.network.interceptor.InterceptorsStrategyFactory

interface InterceptorDependencies {
    val interceptorsStrategyFactory: InterceptorsStrategyFactory
}
