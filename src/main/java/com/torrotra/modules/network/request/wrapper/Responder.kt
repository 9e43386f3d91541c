package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpHeader

/**
 * Provides apis to control the response or shutdown the parent request.
 */
class Responder<T> internal constructor(
    val statusCode: Int,
    val headers: Iterable<HttpHeader>,
    private val invoke: suspend () -> NetworkResponse<T>,
    private val prematureShutdown: () -> Unit,
) {
    suspend operator fun invoke(): NetworkResponse<T> {
        // Resolves to the constructor lambda property, not to this method, so the call does not
        // recurse.
        return invoke.invoke()
    }

    fun prematureShutdown() {
        prematureShutdown.invoke()
    }
}
