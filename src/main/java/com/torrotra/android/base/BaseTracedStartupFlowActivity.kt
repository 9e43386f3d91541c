package com.torrotra.android.base

import android.os.Bundle
import com.torrotra.android.performance.trace.TracedStartUpFlowActivity
import com.torrotra.modules.performance.trace.ExecutionTraceManager
import com.torrotra.modules.simple.time.SimpleTime

/**
 * Base implementation of [TracedStartUpFlowActivity] that keeps the startup start time and
 * records the startup time metric into the running startup traces.
 *
 * @param metricName a metric name where the startup time metric will be recorded.
 */
open class BaseTracedStartupFlowActivity(override val metricName: String) :
    TracedStartUpFlowActivity {

    override var startupTimeStamp: Long = 0

    override fun onCreateTraced(savedInstanceState: Bundle?) {
        // Restoring the saved timestamp keeps the measured startup spanning activity recreation;
        // only a fresh start restarts the clock.
        startupTimeStamp = if (savedInstanceState != null) {
            savedInstanceState.getLong(STARTUP_START_TIMESTAMP_KEY)
        } else {
            SimpleTime.currentTimeMillis()
        }
    }

    override fun onSaveInstanceStateTraced(outState: Bundle) {
        outState.putLong(STARTUP_START_TIMESTAMP_KEY, startupTimeStamp)
    }

    override fun recordStartupMetric() {
        val startupFinishTime = SimpleTime.currentTimeMillis()
        // Example: start at 1000 ms and finish at 3500 ms record 2500. If onCreateTraced never
        // ran, the start stays 0 and this is the raw clock.
        val startupTime = startupFinishTime - startupTimeStamp

        // Each trace gets the metric only if get returns one; absent traces are skipped.
        ExecutionTraceManager.get("TRACE_APP_START_UP_KEY")?.putMetric(metricName, startupTime)
        ExecutionTraceManager.get("TRACE_APP_START_UP_REFRESHED_KEY")?.putMetric(metricName, startupTime)
        ExecutionTraceManager.get("TRACE_OPEN_PUSH_NOTIFICATION_KEY")?.putMetric(metricName, startupTime)
    }

    private companion object {
        const val STARTUP_START_TIMESTAMP_KEY = "STARTUP_START_TIMESTAMP_KEY"
    }
}
