/*
 * Serves the single stored pod entitlement from its local data source through the shared
 * single-instance base class, and replaces nulls in the observed flow with a default.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class PodEntitlementManagerImpl(
    private val podEntitlementLocalDataSource: PodEntitlementLocalDataSource,
) : SimpleSingleInstanceEntityManagerImpl<PodEntitlement>(podEntitlementLocalDataSource),
    PodEntitlementManager {

    override suspend fun getPodEntitlement(): PodEntitlement = get()

    override fun getPodEntitlementFlow(): Flow<PodEntitlement> {
        // Each null emission becomes default(), so the flow's element type stays non-null.
        return podEntitlementLocalDataSource.observe().map { it ?: default() }
    }

    override suspend fun getLastUpdateDateTime(): OffsetDateTime? = get().lastUpdateDateTime

    /**
     * The timestamp is OffsetDateTime.MIN, the earliest representable value, so it sorts before
     * any real update time.
     */
    override fun default() = PodEntitlement(lastUpdateDateTime = OffsetDateTime.MIN)
}
