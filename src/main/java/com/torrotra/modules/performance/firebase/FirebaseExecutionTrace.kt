/*
 * Records one Firebase Performance custom trace. The companion invoke creates and starts the
 * underlying Trace and notes the start time, while putAttribute and putMetric only buffer values
 * in local maps after length checks. stop and stopWithoutCompletion set a completion attribute,
 * then internalStop copies every buffered attribute and metric onto the Trace before stopping it.
 * The stopped flag is shared by internalStop, abort and finalize, so finalize ends the trace as
 * not completed only when neither path ran.
 */
package com.torrotra.modules.performance.firebase

import android.os.Parcelable

import androidx.annotation.VisibleForTesting

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.simple.time.SimpleTime

import kotlinx.parcelize.Parcelize

@Parcelize
class FirebaseExecutionTrace private constructor(
    private val trace: Trace,
    private val attributes: MutableMap<String, String>,
    private val metrics: MutableMap<String, Long>,
    override val startTimeMillis: Long,
) : ExecutionTrace, Parcelable {

    /**
     * Set by internalStop or abort; finalize reads it so a finished or aborted trace is not
     * stopped a second time.
     */
    private var stopped = false

    companion object {
        internal operator fun invoke(
            firebasePerformance: FirebasePerformance = FirebasePerformance.getInstance(),
            executionName: String,
        ): FirebaseExecutionTrace {
            // The Trace is started as soon as it is created, so the measured span begins here and
            // not at a later call.
            val trace = firebasePerformance.newTrace(executionName)
            trace.start()
            return FirebaseExecutionTrace(
                trace = trace,
                attributes = hashMapOf(),
                metrics = hashMapOf(),
                startTimeMillis = SimpleTime.currentTimeMillis()
            )
        }

        private const val COMPLETION_ATTRIBUTE_NAME = "completion"
        private const val COMPLETION_ATTRIBUTE_VALUE_COMPLETED = "Completed"
        private const val COMPLETION_ATTRIBUTE_VALUE_NOT_COMPLETED = "NotCompleted"
    }

    /** Scary - in case we forgot to call [stop], stop automatically and hope for the best. **/
    @VisibleForTesting
    @Suppress("Unused")
    fun finalize() {
        if (!stopped) {
            stopWithoutCompletion()
        }
    }

    override fun stop() {
        // Written before internalStop so the marker is flushed along with the other buffered
        // attributes; it replaces any caller value stored under the same key.
        attributes[COMPLETION_ATTRIBUTE_NAME] = COMPLETION_ATTRIBUTE_VALUE_COMPLETED
        internalStop()
    }

    override fun stopWithoutCompletion() {
        attributes[COMPLETION_ATTRIBUTE_NAME] = COMPLETION_ATTRIBUTE_VALUE_NOT_COMPLETED
        internalStop()
    }

    private fun internalStop() {
        // Buffered values reach the Firebase Trace only here, so anything put after a stop stays
        // in the maps and is never sent.
        for ((k, v) in this.attributes) {
            trace.putAttribute(k, v)
        }
        for ((k, v) in this.metrics) {
            trace.putMetric(k, v)
        }
        trace.stop()
        stopped = true
    }

    override fun putAttribute(name: String, value: String) {
        require (name.length <= Attributable.MAX_ATTRIBUTE_KEY_LENGTH) {
            "Attribute key length ${name}, must not exceed 40 characters"
        }
        require (value.length <= Attributable.MAX_ATTRIBUTE_VALUE_LENGTH) {
            "Attribute value length ${value.length}, must not exceed 100 characters"
        }
        this.attributes[name] = value
    }

    override fun putMetric(name: String, value: Long) {
        require (name.length <= Attributable.MAX_METRIC_NAME_LENGTH) {
            "Metric key length ${name}, must not exceed 100 characters"
        }
        this.metrics[name] = value
    }

    override fun abort() {
        // Only marks the trace as stopped so finalize skips it; nothing buffered is copied and the
        // Trace is not stopped here.
        stopped = true
    }
}
