/*
 * Parses a pod response into a typed success or a FederationError failure, choosing the JSON
 * converter by HTTP status. Subclasses supply only createRequest, since the endpoint and
 * authentication types are fixed here as Pod and JsonWebToken. The body stream is opened once and
 * closed by use, whether parsing returns or throws.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.fromJson
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.NetworkRequest

internal abstract class FederationRequest<T>(
        private val jsonConverter: JsonConverter<T>,
        private val federationErrorJsonConverter: JsonConverter<FederationError>
) : NetworkRequest<Tried<T, FederationError>> {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.JsonWebToken

    /**
     * A status from 400 through 599 is parsed as FederationError and wrapped in Failure; any other
     * status, 3xx included, goes to Success through jsonConverter. For example, 404 gives Failure,
     * while 204 still has its body parsed with jsonConverter.
     */
    override suspend fun convertResponse(response: HttpResponse): Tried<T, FederationError> =
            response.body.inputStream.use {
                when (response.statusCode) {
                    in ERROR_HTTP_STATUS_CODE_RANGE -> {
                        Tried.Failure(it.fromJson(federationErrorJsonConverter))
                    }
                    else -> Tried.Success(it.fromJson(jsonConverter))
                }
            }

    companion object {
        /**
         * The range is inclusive, so both 400 and 599 count as errors.
         */
        private val ERROR_HTTP_STATUS_CODE_RANGE = (400..599)
    }
}
