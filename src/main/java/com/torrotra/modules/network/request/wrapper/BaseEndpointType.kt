/*
 * Sealed choice of base endpoint: two fixed targets or a caller-supplied string.
 */
package com.torrotra.modules.network.request.wrapper

sealed class BaseEndpointType {
    object Pod : BaseEndpointType()
    object KeyManager : BaseEndpointType()

    data class Custom(val baseEndpoint: String) : BaseEndpointType()
}
