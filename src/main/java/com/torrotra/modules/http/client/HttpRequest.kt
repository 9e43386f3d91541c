package com.torrotra.modules.http.client

/**
 * Represents an HTTP request.
 *
 * @property method The HTTP method to be used (GET, POST, PUT, etc).
 * @property url The URL of the request.
 * @property queryParameters The query parameters of the request.
 * @property headers The headers of the request.
 * @property body The body of the request.
 * @property retryStatusCodes The status codes that should be retried.
 * @property maxRetryAttempts The maximum number of retry attempts.
 */
data class HttpRequest(

    val method: HttpMethod,

    val url: String,

    val queryParameters: Iterable<HttpQueryParameter> = emptyList(),

    val headers: Iterable<HttpHeader> = emptyList(),

    val body: HttpRequestBody? = null,

    val retryStatusCodes: Iterable<Int> = listOf(
        HttpResponse.STATUS_CODE_TOO_MANY_REQUESTS,
        HttpResponse.STATUS_CODE_GATEWAY_TIMEOUT
    ),

    val maxRetryAttempts: Int = Int.MAX_VALUE

)
