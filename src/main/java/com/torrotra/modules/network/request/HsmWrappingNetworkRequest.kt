package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * For the keys wrapped by the HSM (the V2 key endpoints). A pod without them answers 404 or 405,
 * which is reported as [HSMNotAvailableException] so that callers fall back to the V1 endpoints.
 */
abstract class HsmWrappingNetworkRequest<T>(
    jsonConverter: JsonConverter<T>
) : JsonNetworkRequest<T>(jsonConverter) {

    override suspend fun convertResponse(httpResponse: HttpResponse): T {
        if (httpResponse.statusCode == HttpResponse.STATUS_CODE_NOT_FOUND ||
            httpResponse.statusCode == HttpResponse.STATUS_CODE_METHOD_NOT_ALLOWED
        ) {
            throw HSMNotAvailableException()
        }
        return super.convertResponse(httpResponse)
    }
}
