package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The flow's element type is non-null, like getPodEntitlement; only getLastUpdateDateTime may return null.
 */
interface PodEntitlementManager : SimpleSingleInstanceEntityManager<PodEntitlement> {

    suspend fun getPodEntitlement(): PodEntitlement

    fun getPodEntitlementFlow(): Flow<PodEntitlement>

    suspend fun getLastUpdateDateTime(): OffsetDateTime?
}
