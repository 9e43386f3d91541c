package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpResponse

/**
 * Request information.
 */
interface NetworkRequest<T> {
    /**
     * Create the [HttpRequest] to be sent.
     */
    suspend fun createRequest(): HttpRequest

    /**
     * Convert the response returned for this NetworkRequest into a value of type [T]
     */
    suspend fun convertResponse(httpResponse: HttpResponse): T

    /**
     * Authentication to apply to the request.
     */
    val authenticationType: AuthenticationType

    /**
     * Base endpoint the request is sent to.
     */
    val baseEndpointType: BaseEndpointType
}
