/*
 * Supplies a function object that turns a Context into a new FirebasePerformanceFactory, ignoring
 * the Context.
 */
package com.torrotra.modules.performance.firebase

import android.content.Context

import com.torrotra.modules.performance.PerformanceFactoryInterface

internal object FirebasePerformanceFactoryCreator : (Context) -> PerformanceFactoryInterface {
    override fun invoke(context: Context): PerformanceFactoryInterface {
        return FirebasePerformanceFactory()
    }
}
