/*
 * Provides the shared logging factory as a function of Context; the context argument goes unused.
 */
package com.torrotra.modules.performance.logging

import android.content.Context
import com.torrotra.modules.performance.PerformanceFactoryInterface

/**
 * Returns the [LoggingPerformanceFactory].
 */
internal object LoggingPerformanceFactoryProviderLambda : (Context) -> PerformanceFactoryInterface {
    override fun invoke(context: Context): PerformanceFactoryInterface = LoggingPerformanceFactory
}
