/*
 * Implements PerformanceFactoryInterface on top of the FirebasePerformance singleton. Global
 * attributes go straight to that singleton after length checks. Network and execution traces are
 * delegated to FirebaseNetworkTrace and FirebaseExecutionTrace, and both start measuring as soon
 * as they are created.
 */
package com.torrotra.modules.performance.firebase

import com.google.firebase.perf.FirebasePerformance
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.performance.PerformanceFactoryInterface
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.performance.trace.ExecutionTrace

class FirebasePerformanceFactory : PerformanceFactoryInterface {

    override fun putAttribute(name: String, value: String) {
        require (name.length <= Attributable.MAX_ATTRIBUTE_KEY_LENGTH) {
            "Attribute key length ${name}, must not exceed 40 characters"
        }
        require (value.length <= Attributable.MAX_ATTRIBUTE_VALUE_LENGTH) {
            "Attribute value length ${value.length}, must not exceed 100 characters"
        }
        FirebasePerformance.getInstance().putAttribute(name, value)
    }

    /**
     * Reads back the global attributes held by the FirebasePerformance singleton, the same store
     * that putAttribute writes to.
     */
    fun getAttributes(): Map<String, String> {
        return FirebasePerformance.getInstance().attributes
    }

    override fun startNetworkTrace(request: HttpRequest): NetworkTrace {
        return FirebaseNetworkTrace(request = request)
    }

    override fun startExecutionTrace(executionName: String): ExecutionTrace {
        // Checked here, before FirebaseExecutionTrace creates and starts a Trace, so an overlong
        // name throws before any trace is started.
        require (executionName.length <= Attributable.MAX_TRACE_NAME_LENGTH) {
            "Trace name length ${executionName}, must not exceed 100 characters"
        }
        return FirebaseExecutionTrace(executionName = executionName)
    }
}
