/*
 * Combines several network traces behind one NetworkTrace and forwards each stop call to every
 * wrapped trace.
 */
package com.torrotra.modules.performance.network

import com.torrotra.modules.http.client.HttpHeader

/**
 * Network Trace Wrapper.
 */
internal class NetworkTraceWrapper(
    private val executionTraces: List<NetworkTrace>
) : NetworkTrace {

    override fun stop(statusCode: Int, headers: Iterable<HttpHeader>) {
        // Traces are stopped in list order, and an empty list does nothing.
        executionTraces.forEach { trace ->
            trace.stop(statusCode, headers)
        }
    }
}
