/*
 * Forwards the size query to a DAO obtained by invoking the suspending provider anew on each
 * request.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao

class EntitlementUtilLocalDataSourceImpl(
    private val entitlementUtilDao: suspend () -> EntitlementUtilDao
) : EntitlementUtilLocalDataSource {

    override suspend fun getAllTableSizes(): Map<String, Int> {
        return entitlementUtilDao().getAllTableSizes()
    }
}
