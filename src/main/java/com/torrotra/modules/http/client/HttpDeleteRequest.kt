/*
 * Immutable DELETE request whose body is optional and defaults to null, unlike GET; abstractCopy
 * lets code holding a plain HttpRequest get an altered copy.
 */
package com.torrotra.modules.http.client

data class HttpDeleteRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList(),
    override val body: HttpRequestBody? = null
) : HttpRequest() {

    override val loggingMethodTag: String = "DELETE"

    /**
     * Uses the data-class copy, so the body carries over unchanged while url, query parameters and
     * headers are replaced.
     */
    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(url = url, queryParameters = queryParameters, headers = headers)
}
