/*
 * Wraps a DELETE call by handing the endpoint and authentication types to the OldCodeRequest
 * superclass. It keeps the URL, query parameters, headers and an optional body, and turns them
 * into an HttpDeleteRequest when asked.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpDeleteRequest
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * The http delete request for a symphony endpoint.
 */
internal class OldCodeDeleteRequest(
    baseEndpointType: BaseEndpointType,
    authenticationType: AuthenticationType,
    private val url: String,
    private val queryParameters: Iterable<HttpQueryParameter>,
    private val headers: Iterable<HttpHeader>,
    private val body: HttpRequestBody?
) : OldCodeRequest(baseEndpointType, authenticationType) {

    /**
     * Each call builds a new HttpDeleteRequest from the stored fields; a null body is passed on
     * unchanged as requestBody.
     */
    override suspend fun createRequest() : HttpDeleteRequest = HttpDeleteRequest(
        url = url,
        queryParameters = queryParameters,
        headers = headers,
        requestBody = body
    )
}
