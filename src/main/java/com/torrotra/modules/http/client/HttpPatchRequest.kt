package com.torrotra.modules.http.client

/**
 * Immutable PATCH request whose body has no default, so every instance must be built with one;
 * abstractCopy keeps that body.
 */
data class HttpPatchRequest(
    override val url: String,
    override val queryParameters: Iterable<HttpQueryParameter> = emptyList(),
    override val headers: Iterable<HttpHeader> = emptyList(),
    override val body: HttpRequestBody
) : HttpRequest() {

    override val loggingMethodTag: String = "PATCH"

    /**
     * The data-class copy replaces url, query parameters and headers, reusing the existing body.
     */
    override fun abstractCopy(
        url: String,
        queryParameters: Iterable<HttpQueryParameter>,
        headers: Iterable<HttpHeader>
    ) = copy(url = url, queryParameters = queryParameters, headers = headers)
}
