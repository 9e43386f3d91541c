/*
 * Wraps a requester so that responses whose status code is in the request's retryStatusCodes are
 * sent again, up to the request's maxRetryAttempts. Before each retry the rejected response is
 * shut down. The code then waits for the Retry-After header's seconds, or for 2^retry seconds, and
 * reissues the same unchanged request.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class RetryRequestInterceptor : InterceptorInterface {
    override suspend fun <T> Requester<T>.intercept(): Requester<T> = Requester<T> { httpRequest ->
        val requester = this@intercept
        var response = requester(httpRequest)
        var retry = 0

        // The loop stops once a status outside retryStatusCodes arrives or retry reaches
        // maxRetryAttempts. The request is therefore sent at most maxRetryAttempts + 1 times, and
        // a limit of zero or less sends it only once.
        while (httpRequest.retryStatusCodes.contains(response.statusCode) &&
            retry < httpRequest.maxRetryAttempts
        ) {
            response.prematureShutdown()
            response = retryRequest(
                requester,
                httpRequest,
                response,
                retry
            )
            retry++
        }
        response
    }

    private suspend fun <T> retryRequest(
        requester: Requester<T>,
        httpRequest: HttpRequest,
        responder: Responder<T>,
        retry: Int
    ): Responder<T> {
        // Use the server's Retry-After seconds if given, otherwise back off exponentially
        val retryAfter = responder.headers
            .firstOrNull { it.name == HEADER_RETRY_AFTER }
            ?.value
            ?.toLongOrNull()
            ?: 2.0.pow(retry).toLong()

        // With no usable header on retry 2, 2^2 gives 4 seconds, so the wait is 4000 ms. A
        // Retry-After value that is not a whole number, or a header name that differs in case,
        // also falls back to this.
        val delayInMills = TimeUnit.SECONDS.toMillis(retryAfter)
        delay(delayInMills)
        return requester(httpRequest)
    }

    companion object {
        private const val HEADER_RETRY_AFTER = "retry-after"
    }
}
