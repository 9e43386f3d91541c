/*
 * Implements the PubNub configuration manager on the generic single-instance manager, backed by a
 * local data source adapted with nullable(). Both accessors read one field from the entity that
 * get() returns.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.PubNubConfiguration
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource

internal class PubNubConfigurationManagerImpl constructor(
    pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<PubNubConfiguration?>(pubNubConfigurationLocalDataSource.nullable()),
    PubNubConfigurationManager {

    /**
     * Returns null whenever get() returns null; otherwise returns the channel field of that
     * configuration.
     */
    override suspend fun getPubNubChannel(): String? {
        return get()?.pubNubChannel
    }

    /**
     * Follows the same null rule as getPubNubChannel, reading the subscribe key instead.
     */
    override suspend fun getPubNubSubscribeKey(): String? {
        return get()?.pubNubSubscribeKey
    }

    override fun default(): PubNubConfiguration? = null
}
