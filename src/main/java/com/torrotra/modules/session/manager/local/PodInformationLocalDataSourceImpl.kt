/*
 * Stores pod information through the single-instance base class and adds an observable view of it.
 * The view is a Flow taken directly from the DAO.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PodInformationDao
import com.torrotra.modules.session.domain.PodInformation

import kotlinx.coroutines.flow.Flow

internal class PodInformationLocalDataSourceImpl(
    private val podInformationDao: suspend () -> PodInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<PodInformation>(podInformationDao), PodInformationLocalDataSource {

    /**
     * The DAO is fetched once for each call, and the flow it returns then emits on its own. Its
     * element type is nullable, so collectors must handle null.
     */
    override suspend fun getFlow(): Flow<PodInformation?> = podInformationDao().getFlow()
}
