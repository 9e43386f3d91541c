package com.torrotra.modules.performance.network

import com.torrotra.modules.http.client.HttpHeader

/**
 * Network Trace.
 */
interface NetworkTrace {

    /**
     * Notify network trace that the HTTP call has been completed.
     */
    fun stop(statusCode: Int, headers: Iterable<HttpHeader>)
}
