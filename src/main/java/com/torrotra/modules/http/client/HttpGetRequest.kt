/*
 * Immutable GET request with no constructor body, which can be rebuilt through abstractCopy by
 * code holding a plain HttpRequest.
 */
package com.torrotra.modules.http.client

data class HttpGetRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList()
) : HttpRequest() {

    /**
     * Fixed to null, so no HttpGetRequest, including any made by abstractCopy, carries a body.
     */
    override val body: HttpRequestBody? = null

    override val loggingMethodTag: String = "GET"

    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(url = url, queryParameters = queryParameters, headers = headers)
}
