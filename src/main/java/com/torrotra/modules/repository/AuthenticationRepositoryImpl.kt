/*
 * Checks pod authentication by asking the remote data source, converting its reply into a domain
 * Authentication, and logging both the request and the resulting status.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainAuthentication
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource

class AuthenticationRepositoryImpl(
    private val authenticationRemoteDataSource: AuthenticationRemoteDataSource
) : AuthenticationRepository {

    override suspend fun checkPodAuthentication(): Authentication {
        Log.i("Check pod authentication")
        val result = authenticationRemoteDataSource.checkPodAuthentication()
        // Logging happens inside also, so the converted value is returned unchanged.
        return result.toDomainAuthentication()
            .also { Log.i("Pod authentication status is ${it.status.optionalValue}") }
    }
}
