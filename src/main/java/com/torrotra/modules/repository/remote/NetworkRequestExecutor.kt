/*
 * Runs a typed NetworkRequest and returns a NetworkResponse carrying the same body type.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.request.wrapper.NetworkRequest
import com.torrotra.modules.network.request.wrapper.NetworkResponse

interface NetworkRequestExecutor {

    suspend fun <T> execute(networkRequest: NetworkRequest<T>): NetworkResponse<T>
}
