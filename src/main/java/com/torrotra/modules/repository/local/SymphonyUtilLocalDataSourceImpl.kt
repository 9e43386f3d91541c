/*
 * Passes the table-size query straight to a DAO supplied by a suspend factory on each call and
 * returns the DAO's map unchanged.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.SymphonyUtilDao

class SymphonyUtilLocalDataSourceImpl(
    private val symphonyUtilDao: suspend () -> SymphonyUtilDao
) : SymphonyUtilLocalDataSource {
    override suspend fun getAllTableSizes(): Map<String, Int> {
        return symphonyUtilDao().getAllTableSizes()
    }
}
