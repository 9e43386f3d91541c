package com.torrotra.modules.performance.trace

import android.os.Parcelable

import androidx.annotation.Size

/**
 * Execution trace.
 */
interface ExecutionTrace : Attributable, Parcelable {

    /**
     * Return the live trace start time
     */
    val startTimeMillis: Long

    /**
     * Stop the trace object.
     */
    fun stop()

    /**
     * Stops without invoke completion listener.
     */
    fun stopWithoutCompletion()

    /**
     * Stops and aborts.
     */
    fun abort()

    /**
     * Set metric value for the custom trace.
     *
     * name - Name for the metric. Should not exceed 100 characters.
     *
     * value - Value of the metric.
     */
    fun putMetric(@Size(max=Attributable.MAX_METRIC_NAME_LENGTH) name: String, value: Long)
}
