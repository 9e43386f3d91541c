/*
 * Extends the single-instance local data source for user entitlements with observe, a
 * non-suspending Flow of the stored value or null.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

import kotlinx.coroutines.flow.Flow

interface UserEntitlementLocalDataSource : SingleInstanceEntityLocalDataSource<UserEntitlement> {
    fun observe(): Flow<UserEntitlement?>
}
