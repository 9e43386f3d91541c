/*
 * Measures how long a named execution takes. The start time is set when the trace is created. Any
 * of the three ending calls writes one log line with the elapsed milliseconds, the trace's own
 * attributes and metrics, and the factory-wide attributes as they are at that moment. Before the
 * trace ends, attributes and metrics can be put any number of times, and a repeated name replaces
 * the earlier value.
 */
package com.torrotra.modules.performance.logging

import com.torrotra.modules.logging.Log
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.simple.time.SimpleTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoggingExecutionTrace private constructor(
    private val executionName: String,
    private val attributes: MutableMap<String, String>,
    private val metrics: MutableMap<String, Long>,
    override val startTimeMillis: Long,
) : ExecutionTrace {
    override fun stop() {
        Log.d(createStopLog())
    }

    override fun stopWithoutCompletion() {
        // Logged at warning level with a prefix; abort instead logs at debug level with its own
        // prefix.
        Log.w(createStopLog(StringBuilder(HINT_EXECUTION_STOPPED_WITHOUT_COMPLETION)))
    }

    override fun abort() {
        Log.d(createStopLog(StringBuilder(HINT_EXECUTION_ABORTED)))
    }

    /**
     * Callers pass a builder that already holds a prefix, e.g. abort of "load" after 12 ms gives
     * "Execution aborted: load Time taken: 12 ms".
     */
    private fun createStopLog(logBuilder: StringBuilder = StringBuilder()): String {
        logBuilder.append(executionName).append(" Time taken: ${SimpleTime.currentTimeMillis() - startTimeMillis} ms")

        if (attributes.isNotEmpty()) {
            logBuilder.append(" Attributes")
        }
        // The maps are hash maps, so entries may not print in the order they were put.
        attributes.forEach { (name, value) ->
            logBuilder.append(" ($name: $value)")
        }

        if (metrics.isNotEmpty()) {
            logBuilder.append(" Metrics")
        }
        metrics.forEach { (name, value) ->
            logBuilder.append(" ($name: $value)")
        }

        // Read at stop time, so global attributes put after this trace started still appear.
        val globalAttributes = LoggingPerformanceFactory.attributes

        if (globalAttributes.isNotEmpty()) {
            logBuilder.append(" Global attributes")
        }
        globalAttributes.forEach { (name, value) ->
            logBuilder.append(" ($name: $value)")
        }

        return logBuilder.toString()
    }

    override fun putAttribute(name: String, value: String) {
        attributes[name] = value
    }

    override fun putMetric(name: String, value: Long) {
        metrics[name] = value
    }

    internal companion object {
        /**
         * The constructor is private, so this is the way to create a trace: empty maps and the
         * current time as start.
         */
        operator fun invoke(
            executionName: String
        ) = LoggingExecutionTrace(
            executionName = executionName,
            attributes = hashMapOf(),
            metrics = hashMapOf(),
            startTimeMillis = SimpleTime.currentTimeMillis()
        )

        private const val HINT_EXECUTION_STOPPED_WITHOUT_COMPLETION = "Execution stopped without completion: "
        private const val HINT_EXECUTION_ABORTED = "Execution aborted: "
    }
}
