/*
 * Acts as a single PerformanceFactoryInterface that passes each call on to every implementation
 * returned by get().
 */
package com.torrotra.modules.performance

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.network.NetworkTraceWrapper
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.ExecutionTraceWrapper

object PerformanceFactory : DependencyContainer.Multiple<PerformanceFactoryInterface>(), PerformanceFactoryInterface {

    override fun startNetworkTrace(request: HttpRequest): NetworkTrace {
        // With two registered factories, one request yields two traces in a single
        // NetworkTraceWrapper. With none registered, the wrapper holds an empty list.
        return NetworkTraceWrapper(
            this.get().map { it.startNetworkTrace(request) }
        )
    }

    override fun startExecutionTrace(executionName: String): ExecutionTrace {
        return ExecutionTraceWrapper(
            this.get().map { it.startExecutionTrace(executionName) }
        )
    }

    override fun putAttribute(name: String, value: String) {
        // Applied directly to each registered factory; nothing is stored here.
        this.get().forEach { it.putAttribute(name, value) }
    }

}
