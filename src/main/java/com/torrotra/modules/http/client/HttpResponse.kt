package com.torrotra.modules.http.client

import java.io.Closeable

/**
 * Represents an HTTP response.
 *
 * @property statusCode The status code of the response.
 * @property statusMessage The status message of the response.
 * @property headers The headers of the response.
 * @property body The body of the response.
 */
interface HttpResponse : Closeable {

    val statusCode: Int

    val statusMessage: String

    val headers: Iterable<HttpHeader>

    val body: HttpResponseBody

    /**
     * 429 and 504 are the default retryStatusCodes of HttpRequest; the other codes are retried
     * only when a request lists them.
     */
    companion object {
        const val STATUS_CODE_UNAUTHORIZED = 401
        const val STATUS_CODE_METHOD_NOT_ALLOWED = 405
        const val STATUS_CODE_NOT_FOUND = 404
        const val STATUS_CODE_REQUEST_TIMEOUT = 408
        const val STATUS_CODE_TOO_MANY_REQUESTS = 429
        const val STATUS_CODE_GATEWAY_TIMEOUT = 504
    }

}
