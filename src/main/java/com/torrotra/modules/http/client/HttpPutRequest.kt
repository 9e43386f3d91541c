/*
 * Describes an immutable PUT request and mirrors the POST variant. abstractCopy swaps the URL,
 * query parameters and headers through the data class copy, so the body carries over unchanged.
 */
package com.torrotra.modules.http.client

data class HttpPutRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = listOf(),
    override val headers: Iterable<HttpHeader> = listOf(),
    override val body: HttpRequestBody
) : HttpRequest() {
    override val loggingMethodTag: String = "PUT"

    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) =
        copy(
            url = url,
            queryParameters = queryParameters,
            headers = headers
        )
}
