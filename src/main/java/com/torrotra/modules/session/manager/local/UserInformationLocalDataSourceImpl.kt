/*
 * Stores the single UserInformation record through the shared single-instance base class and adds
 * a flow of possibly null values read straight from the DAO.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.UserInformationDao
import com.torrotra.modules.session.domain.UserInformation
import kotlinx.coroutines.flow.Flow

class UserInformationLocalDataSourceImpl(
    private val userInformationDao: suspend () -> UserInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<UserInformation>(userInformationDao),
    UserInformationLocalDataSource {

    /**
     * The DAO supplier is invoked again on each call before the DAO is asked for its flow.
     */
    override suspend fun getFlow(): Flow<UserInformation?> =
        userInformationDao().getFlow()
}
