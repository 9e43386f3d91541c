package com.torrotra.modules.session.manager.local

import com.torrotra.modules.session.domain.IntuneAuthentication

/**
 * Stores Intune authentication data on the device.
 */
interface IntuneAuthenticationLocalDataSource {

    /**
     * Fetches the Intune authentication using the [name].
     */
    suspend fun get(name: IntuneAuthentication.Name): IntuneAuthentication?

    /**
     * Inserts the [intuneAuthentication] to the table.
     *
     * Replaces any record currently with the same primary key.
     */
    suspend fun insertOrReplace(intuneAuthentication: IntuneAuthentication)
}
