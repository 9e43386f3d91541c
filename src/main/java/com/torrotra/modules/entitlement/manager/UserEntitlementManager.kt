package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The flow's element type is non-null, like getUserEntitlement; only getLastUpdateDateTime may return null.
 */
interface UserEntitlementManager : SimpleSingleInstanceEntityManager<UserEntitlement> {

    suspend fun getUserEntitlement(): UserEntitlement

    fun getUserEntitlementFlow(): Flow<UserEntitlement>

    suspend fun getLastUpdateDateTime(): OffsetDateTime?
}
