/*
 * Declares suspending access to the stored federation entitlement list: a one-shot read, a Flow of
 * the list, and an update taking a full list.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.FederationEntitlement

import kotlinx.coroutines.flow.Flow

interface FederationEntitlementLocalDataSource {
    suspend fun get(): List<FederationEntitlement>
    suspend fun getFlow(): Flow<List<FederationEntitlement>>
    suspend fun update(federationEntitlements: List<FederationEntitlement>)
}
