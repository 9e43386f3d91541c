/*
 * Wraps a PUT call by handing the endpoint and authentication types to the OldCodeRequest
 * superclass. It keeps the URL, query parameters, headers and a required non-null body, and turns
 * them into an HttpPutRequest on demand.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpPutRequest
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * The http put request for a symphony endpoint.
 */
internal class OldCodePutRequest(
    baseEndpointType: BaseEndpointType,
    authenticationType: AuthenticationType,
    private val url: String,
    private val queryParameters: Iterable<HttpQueryParameter>,
    private val headers: Iterable<HttpHeader>,
    private val body: HttpRequestBody
) : OldCodeRequest(baseEndpointType, authenticationType) {

    /**
     * Each call builds a new HttpPutRequest from the stored fields, with the body passed as
     * requestBody.
     */
    override suspend fun createRequest() : HttpPutRequest = HttpPutRequest(
        url = url,
        queryParameters = queryParameters,
        headers = headers,
        requestBody = body
    )
}
