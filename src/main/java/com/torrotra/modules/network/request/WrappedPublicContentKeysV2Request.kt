/*
 * Builds a parameterless GET request for the public WrappedContentKeysV2 and decodes it through
 * HsmWrappingNetworkRequest. It overrides convertResponse so that a JSON conversion failure
 * surfaces as HSMNotAvailableException instead.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.JsonConverterException
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

class WrappedPublicContentKeysV2Request(
    jsonConverter: JsonConverter<WrappedContentKeysV2>,
) : HsmWrappingNetworkRequest<WrappedContentKeysV2>(
    jsonConverter
) {
    override val authenticationType = AuthenticationType.Pod
    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH,
        )
    }

    /**
     * Decoding is delegated to the base class. Only JsonConverterException is caught, so other
     * exceptions propagate unchanged.
     */
    override suspend fun convertResponse(httpResponse: HttpResponse): WrappedContentKeysV2 {
        return try {
            super.convertResponse(httpResponse)
        } catch (error: JsonConverterException) {
            // The converter error is not passed on, so callers receive only
            // HSMNotAvailableException without the conversion details.
            throw HSMNotAvailableException()
        }
    }

    private companion object {
        /**
         * This path shares the /keystore/v2/wck prefix with the other v2 content key paths.
         */
        private const val RELATIVE_PATH = "/keystore/v2/wck/public"
    }
}
