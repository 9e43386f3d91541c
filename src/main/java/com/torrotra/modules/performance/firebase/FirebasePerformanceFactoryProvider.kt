package com.torrotra.modules.performance.firebase

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.PerformanceFactoryInterface

/** Adds the Firebase Performance traces to PerformanceFactory. */
class FirebasePerformanceFactoryProvider :
    DependencyProvider<PerformanceFactoryInterface>(FirebasePerformanceFactoryCreator, PerformanceFactory)
