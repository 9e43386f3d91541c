/*
 * Exposes the stored user entitlement as a flow, adding observation on top of the inherited
 * single-instance local data source, which gets the same suspend DAO provider.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class UserEntitlementLocalDataSourceImpl(
    private val userEntitlementDao: suspend () -> UserEntitlementDao
) : SingleInstanceEntityLocalDataSourceImpl<UserEntitlement>(userEntitlementDao),
    UserEntitlementLocalDataSource {
    override fun observe(): Flow<UserEntitlement?> =
        flow {
            // Calling the DAO inside flow{} defers it until collection; distinctUntilChanged drops
            // repeated equal values.
            emitAll(userEntitlementDao().observe().distinctUntilChanged())
        }
}
