/*
 * Fetches the pod authentication state from the back end. A PodCheckAuthenticationRequest is built
 * with the injected converter and run by the shared NetworkRequestExecutor, and the decoded
 * response body is returned.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.PodCheckAuthenticationRequest

internal class AuthenticationRemoteDataSourceImpl(private val networkRequestExecutor: NetworkRequestExecutor,
                                                  private val authenticationJsonConverter: JsonConverter<Authentication>) : AuthenticationRemoteDataSource {

    override suspend fun checkPodAuthentication(): Authentication {
        val request = PodCheckAuthenticationRequest(authenticationJsonConverter)
        // There is no exception handling here, so any exception thrown by execute reaches the
        // caller.
        return networkRequestExecutor.execute(request).body
    }

}
