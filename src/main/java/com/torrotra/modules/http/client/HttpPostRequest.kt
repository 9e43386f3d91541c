/*
 * Describes an immutable POST request. abstractCopy returns a copy with a new URL, query
 * parameters and headers, and keeps the same body because copy leaves unnamed properties
 * unchanged.
 */
package com.torrotra.modules.http.client

data class HttpPostRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = listOf(),
    override val headers: Iterable<HttpHeader> = listOf(),
    override val body: HttpRequestBody
) : HttpRequest() {
    override val loggingMethodTag: String = "POST"

    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(
        url = url,
        queryParameters = queryParameters,
        headers = headers
    )
}
