/*
 * Supplies the Crashlytics sub-logger to a DependencyProvider tied to Log. The factory ignores the
 * Context it receives and always returns the same CrashlyticsSubLogger object.
 */
package com.torrotra.modules.logging.crashlytics

import android.content.Context

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.SubLogger

private object CrashlyticsSubLoggerFactory : (Context) -> SubLogger {

    override fun invoke(context: Context): SubLogger =
        CrashlyticsSubLogger
}

/** Adds the Crashlytics sub-logger to Log. */
class CrashlyticsSubLoggerProvider : DependencyProvider<SubLogger>(CrashlyticsSubLoggerFactory, Log)
