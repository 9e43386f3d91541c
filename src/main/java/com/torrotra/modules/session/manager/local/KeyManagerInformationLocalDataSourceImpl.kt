/*
 * Provides local storage for key manager information through the single-instance base class, which
 * receives the DAO provider and carries out every operation.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao
import com.torrotra.modules.session.domain.KeyManagerInformation

internal class KeyManagerInformationLocalDataSourceImpl(
    keyManagerInformationDao: suspend () -> KeyManagerInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<KeyManagerInformation>(keyManagerInformationDao), KeyManagerInformationLocalDataSource
