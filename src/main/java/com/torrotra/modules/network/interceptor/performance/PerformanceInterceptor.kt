package com.torrotra.modules.network.interceptor.performance

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.performance.PerformanceFactory

/**
 * Init new NetworkTrace object for overall request when the request begins.
 * Call stop on the NetworkTrace object when the request is done, specifying the status code and headers.
 */
internal class PerformanceInterceptor : InterceptorInterface {

    /**
     * The trace starts before the wrapped requester runs, so it covers sending the request as well
     * as reading the response.
     */
    override suspend fun <T> Requester<T>.intercept(): Requester<T> = Requester { request ->
        val trace = PerformanceFactory.startNetworkTrace(request)
        val response = invoke(request)
        // Status and headers are copied so callers can see them before the body is read. The trace
        // stops only after the body is read or the response is shut down early.
        Responder(
            statusCode = response.statusCode,
            headers = response.headers,
            invoke = {
                val tResponse = response.invoke()
                trace.stop(response.statusCode, response.headers)
                tResponse
            },
            prematureShutdown = {
                response.prematureShutdown()
                trace.stop(response.statusCode, response.headers)
            }
        )
    }
}
