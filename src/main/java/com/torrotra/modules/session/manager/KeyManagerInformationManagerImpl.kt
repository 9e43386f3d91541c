/*
 * Manager for KeyManagerInformation built on the single-instance base, over the data source
 * wrapped by nullable(), with a base-URL accessor.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource

class KeyManagerInformationManagerImpl(
    keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource
) : KeyManagerInformationManager,
    SimpleSingleInstanceEntityManagerImpl<KeyManagerInformation?>(keyManagerInformationLocalDataSource.nullable()) {

    /**
     * Reads the record with get(). If no record exists, the safe call yields null rather than
     * failing.
     */
    override suspend fun getKeyManagerBaseUrl(): String? =
        get()?.keyManagerBaseUrl

    override fun default(): KeyManagerInformation? = null
}
