/*
 * Joins several execution traces into one ExecutionTrace. Every lifecycle, attribute and metric
 * call is forwarded to each wrapped trace in list order, while the start time comes from the first
 * trace alone.
 */
package com.torrotra.modules.performance.trace

import kotlinx.parcelize.Parcelize

/**
 * Wrap execution trace to allow join multiple execution trace interface.
 */
@Parcelize
internal class ExecutionTraceWrapper(
        private val executionTraces: List<ExecutionTrace>
) : ExecutionTrace {

    override val startTimeMillis: Long
        get() {
            val executionTrace = executionTraces.firstOrNull()
            // An empty list has no start time, so reading it throws IllegalStateException instead
            // of returning a default.
            return executionTrace?.startTimeMillis ?:
                    throw IllegalStateException("Execution trace wrapper does not have any trace.")
        }

    override fun stop() {
        // If one trace's stop throws, the traces after it in the list are not stopped.
        executionTraces.forEach { trace ->
            trace.stop()
        }
    }

    override fun stopWithoutCompletion() {
        executionTraces.forEach { trace ->
            trace.stopWithoutCompletion()
        }
    }

    override fun abort() {
        executionTraces.forEach { trace ->
            trace.abort()
        }
    }

    override fun putAttribute(name: String, value: String) {
        executionTraces.forEach { trace ->
            trace.putAttribute(name, value)
        }
    }

    override fun putMetric(name: String, value: Long) {
        executionTraces.forEach { trace ->
            trace.putMetric(name, value)
        }
    }
}
