/*
 * Binds the analytics information DAO to the shared single-instance local data source base class.
 * The class has no body, so every operation it offers is inherited unchanged.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao
import com.torrotra.modules.session.domain.AnalyticsInformation

internal class AnalyticsInformationLocalDataSourceImpl(
    analyticsInformationDao: suspend () -> AnalyticsInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<AnalyticsInformation>(
    analyticsInformationDao
), AnalyticsInformationLocalDataSource
