/*
 * Passes the caller's endpoint type, authentication type, method, URL, query parameters, headers
 * and body straight into an HttpRequest, and returns the response as raw bytes. Nothing is checked
 * or added, so the caller controls the whole shape of the request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.NetworkRequest

/**
 * Generic request whose response body is returned unparsed as a [ByteArray].
 */
internal class OldCodeRequest(override val baseEndpointType: BaseEndpointType,
                              override val authenticationType: AuthenticationType,
                              private val method: HttpMethod,
                              private val url: String,
                              private val queryParameters: Iterable<HttpQueryParameter>,
                              private val headers: Iterable<HttpHeader>,
                              private val body: HttpRequestBody?) : NetworkRequest<ByteArray> {
    override suspend fun createRequest(): HttpRequest = HttpRequest(
            method = method,
            url = url,
            queryParameters = queryParameters,
            headers = headers,
            body = body
    )

    override suspend fun convertResponse(httpResponse: HttpResponse): ByteArray {
        // use closes the body stream whether readBytes finishes or throws. The whole body is read
        // into memory, and an empty body yields an empty array.
        return httpResponse.body.inputStream.use { it.readBytes() }
    }
}
