/*
 * Provides local storage for the messaging configuration by giving its DAO provider to the
 * single-instance base class, which supplies every operation.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao
import com.torrotra.modules.session.domain.PubNubConfiguration

internal class PubNubConfigurationLocalDataSourceImpl(
    pubNubConfigurationDao: suspend () -> PubNubConfigurationDao
) : SingleInstanceEntityLocalDataSourceImpl<PubNubConfiguration>(pubNubConfigurationDao), PubNubConfigurationLocalDataSource
