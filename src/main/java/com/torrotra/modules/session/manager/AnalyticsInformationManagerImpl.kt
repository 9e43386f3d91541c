/*
 * Manager for the stored AnalyticsInformation. The shared single-instance manager base handles
 * reads and writes through the local data source, and this class only supplies the default value.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.AnalyticsInformation
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource

/**
 * The data source is wrapped with nullable() so it matches the base's nullable type parameter.
 */
class AnalyticsInformationManagerImpl(
    analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource
) : AnalyticsInformationManager,
    SimpleSingleInstanceEntityManagerImpl<AnalyticsInformation?>(analyticsInformationLocalDataSource.nullable()) {

    /**
     * Nothing is stored until set, so null is the default.
     */
    override fun default(): AnalyticsInformation? = null
}
