/*
 * Reports the record count of each session database table by forwarding the request to the utility
 * DAO, which is fetched on every call.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.session.database.dao.SessionUtilDao

internal class SessionUtilLocalDataSourceImpl(
    private val sessionUtilDao: suspend () -> SessionUtilDao
) : SessionUtilLocalDataSource {

    override suspend fun getAllTableSizes() = sessionUtilDao().getAllTableSizes()
}
