/*
 * Reuses the generic single-instance base for reads and writes and adds an observe stream over the
 * DAO.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class PodEntitlementLocalDataSourceImpl(
    private val podEntitlementDao: suspend () -> PodEntitlementDao
) : SingleInstanceEntityLocalDataSourceImpl<PodEntitlement>(podEntitlementDao),
    PodEntitlementLocalDataSource {

    override fun observe(): Flow<PodEntitlement?> = flow {
        // Wrapping in flow defers the suspending provider call until collection, letting observe
        // stay non-suspending. distinctUntilChanged drops repeated equal values, so two identical
        // entitlements in a row emit once.
        emitAll(podEntitlementDao().observe().distinctUntilChanged())
    }
}
