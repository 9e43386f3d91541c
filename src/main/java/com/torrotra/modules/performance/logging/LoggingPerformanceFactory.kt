package com.torrotra.modules.performance.logging

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.performance.PerformanceFactoryInterface
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.ExecutionTrace

/**
 * Application Performance Management approach for debugging network traffic by logging the network traces and
 * debugging application performance by logging execution traces.
 */
object LoggingPerformanceFactory : PerformanceFactoryInterface {
    /**
     * Shared by every trace and read at each stop. The read-only view is the same map, so later
     * puts show up.
     */
    private val attributesMutable = mutableMapOf<String, String>()
    val attributes: Map<String, String> = attributesMutable

    override fun startNetworkTrace(request: HttpRequest): NetworkTrace = LoggingNetworkTrace(request)

    override fun startExecutionTrace(executionName: String): ExecutionTrace = LoggingExecutionTrace(executionName)

    /**
     * A value already stored under the same name is replaced.
     */
    override fun putAttribute(name: String, value: String) {
        attributesMutable[name] = value
    }

    @VisibleForTesting
    fun clear() {
        attributesMutable.clear()
    }
}
