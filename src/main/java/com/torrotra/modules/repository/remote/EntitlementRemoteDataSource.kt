package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Entitlements

/**
 * EntitlementRemoteDataSource is an interface that defines the contract to retrieve Entitlement from the back end.
 */
interface EntitlementRemoteDataSource {

    /**
     * Get the user's entitlements from the remote API.
     *
     * @param userRemoteId the user remote id.
     *
     * @see Entitlements
     */
    suspend fun getEntitlements(userRemoteId: String): Entitlements
}
