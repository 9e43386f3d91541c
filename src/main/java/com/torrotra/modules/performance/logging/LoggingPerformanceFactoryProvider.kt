package com.torrotra.modules.performance.logging

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.PerformanceFactoryInterface

/** Adds the logging traces to PerformanceFactory. */
class LoggingPerformanceFactoryProvider :
    DependencyProvider<PerformanceFactoryInterface>(LoggingPerformanceFactoryProviderLambda, PerformanceFactory)
