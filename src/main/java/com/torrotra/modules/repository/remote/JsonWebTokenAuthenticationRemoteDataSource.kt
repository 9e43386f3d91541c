package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.JsonWebTokenAuthentication

/**
 * JsonWebTokenAuthenticationRemoteDataSource is an interface that defines the contract to retrieve JsonWebTokenAuthentication from the back end.
 */
interface JsonWebTokenAuthenticationRemoteDataSource {
    /**
     * Takes no arguments, and each call asks the back end again.
     */
    suspend fun getJsonWebTokenAuthentication(): JsonWebTokenAuthentication

}
