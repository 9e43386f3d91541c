/*
 * Implements federation entitlement storage by delegating each call to the DAO. The suspending
 * provider is invoked on every call, so no DAO reference is held between calls.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao
import com.torrotra.modules.entitlement.domain.FederationEntitlement

import kotlinx.coroutines.flow.Flow

internal class FederationEntitlementLocalDataSourceImpl(
    private val federationEntitlementDao: suspend () -> FederationEntitlementDao
) : FederationEntitlementLocalDataSource {

    override suspend fun get(): List<FederationEntitlement> {
        return federationEntitlementDao().get()
    }

    /**
     * The provider runs when getFlow is called, not when the returned Flow is collected.
     */
    override suspend fun getFlow(): Flow<List<FederationEntitlement>> {
        return federationEntitlementDao().getFlow()
    }

    override suspend fun update(federationEntitlements: List<FederationEntitlement>) {
        return federationEntitlementDao().update(federationEntitlements)
    }

}
