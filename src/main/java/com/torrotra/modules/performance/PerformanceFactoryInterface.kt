package com.torrotra.modules.performance

import androidx.annotation.Size
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.performance.trace.ExecutionTrace

/**
 * putAttribute comes from Attributable.
 */
interface PerformanceFactoryInterface : Attributable {
    /**
     * This method will now start the trace of a network request.
     * See associated NetworkTrace for more information
     */
    fun startNetworkTrace(request: HttpRequest): NetworkTrace

    /**
     * This method will now start the trace of an event with name.
     * See associated ExecutionTrace for more information
     */
    fun startExecutionTrace(@Size(max = Attributable.MAX_TRACE_NAME_LENGTH) executionName: String): ExecutionTrace
}
