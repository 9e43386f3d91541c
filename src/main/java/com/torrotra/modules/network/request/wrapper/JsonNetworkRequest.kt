/*
 * NetworkRequest base that reads the response body stream as JSON with the given converter;
 * subclasses still supply createRequest, authentication type and base endpoint.
 */
package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.fromJson

abstract class JsonNetworkRequest<T>(private val jsonConverter: JsonConverter<T>) : NetworkRequest<T> {
    override suspend fun convertResponse(httpResponse: HttpResponse): T {
        return httpResponse.body.inputStream.fromJson(jsonConverter)
    }
}
