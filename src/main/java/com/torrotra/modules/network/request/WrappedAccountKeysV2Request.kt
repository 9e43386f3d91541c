package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV2
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * Fetches the current user's account keys wrapped by the HSM, from the key manager.
 */
class WrappedAccountKeysV2Request(
    jsonConverter: JsonConverter<WrappedAccountKeysV2>,
) : HsmWrappingNetworkRequest<WrappedAccountKeysV2>(
    jsonConverter,
) {
    override val authenticationType = AuthenticationType.KeyManager
    override val baseEndpointType = BaseEndpointType.KeyManager

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH
        )
    }

    private companion object {
        private const val RELATIVE_PATH = "/v2/wak"
    }
}
