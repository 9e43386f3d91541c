/*
 * Extends the single-instance local data source for pod entitlements with observe, a
 * non-suspending Flow that may emit null.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

import kotlinx.coroutines.flow.Flow

interface PodEntitlementLocalDataSource : SingleInstanceEntityLocalDataSource<PodEntitlement> {
    fun observe(): Flow<PodEntitlement?>
}
