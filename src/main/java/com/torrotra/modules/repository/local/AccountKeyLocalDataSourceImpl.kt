/*
 * Reads and writes account keys through a DAO that the suspend provider supplies again on every
 * call.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.AccountKeyDao
import com.torrotra.modules.domain.AccountKey

internal class AccountKeyLocalDataSourceImpl(private val accountKeyDao: suspend () -> AccountKeyDao)
    : AccountKeyLocalDataSource {

    override suspend fun get(ids: Set<Long>): List<AccountKey> {
        return accountKeyDao().getAccountKeys(ids)
    }

    override suspend fun insert(values: List<AccountKey>): List<AccountKey> {
        accountKeyDao().insert(values)
        // Returns the same list it was given, so the caller gets back exactly what was handed to
        // the DAO.
        return values
    }
}
