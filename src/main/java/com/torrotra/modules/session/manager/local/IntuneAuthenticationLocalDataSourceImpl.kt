/*
 * Reads and writes Intune authentication records by name, passing each call straight to a DAO
 * obtained from the injected suspend provider at the moment of the call.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao
import com.torrotra.modules.session.domain.IntuneAuthentication

internal class IntuneAuthenticationLocalDataSourceImpl(
    private val intuneAuthenticationDao: suspend () -> IntuneAuthenticationDao
) : IntuneAuthenticationLocalDataSource {

    override suspend fun get(name: IntuneAuthentication.Name): IntuneAuthentication? {
        return intuneAuthenticationDao().get(name)
    }

    override suspend fun insertOrReplace(intuneAuthentication: IntuneAuthentication) {
        // Replacing a record with the same primary key depends entirely on the DAO's insert;
        // nothing here checks for an existing record.
        intuneAuthenticationDao().insert(intuneAuthentication)
    }
}
