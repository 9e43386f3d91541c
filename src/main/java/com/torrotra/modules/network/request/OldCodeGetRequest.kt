/*
 * Wraps a GET call by handing the endpoint and authentication types to the OldCodeRequest
 * superclass. It keeps the URL, query parameters and headers for building the request later.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * The http get request for a symphony endpoint.
 */
internal class OldCodeGetRequest(
    baseEndpointType: BaseEndpointType,
    authenticationType: AuthenticationType,
    private val url: String,
    private val queryParameters: Iterable<HttpQueryParameter>,
    private val headers: Iterable<HttpHeader>
) : OldCodeRequest(baseEndpointType, authenticationType) {

    /**
     * Each call builds a new HttpGetRequest; with no body field, only the URL, parameters and
     * headers reach it.
     */
    override suspend fun createRequest() : HttpGetRequest = HttpGetRequest(
        url = url,
        queryParameters = queryParameters,
        headers = headers
    )
}
