package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource

class AnalyticsInformationManagerImpl(
    analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource
) : AnalyticsInformationManager,
    SimpleSingleInstanceEntityManagerImpl<Nothing>(analyticsInformationLocalDataSource.nullable()) {

    /**
     * Nothing? admits only null, so this manager can never hold or return a value.
     */
    override fun default(): Nothing? = null
}
