package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import kotlinx.coroutines.flow.Flow

interface EntitlementRepository {
    suspend fun refreshEntitlements(forceRefresh: Boolean): RefreshEntitlementResult
    suspend fun getFederationEntitlements(): List<FederationEntitlement>
    suspend fun getFederationEntitlementsFlow(): Flow<List<FederationEntitlement>>
    fun getUserEntitlementFlow(): Flow<UserEntitlement>
    suspend fun getUserEntitlement(): UserEntitlement
    suspend fun getPodEntitlement(): PodEntitlement
}
