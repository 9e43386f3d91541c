/*
 * Reads and writes RSA keys through a DAO that a suspend factory supplies anew on every call.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.RsaKeyDao
import com.torrotra.modules.domain.RsaKey

class RsaKeyLocalDataSourceImpl(
    private val rsaKeyDao: suspend () -> RsaKeyDao
) : RsaKeyLocalDataSource {

    override suspend fun get(ids: Set<Long>): List<RsaKey> {
        // The ids are ignored: the result holds the one stored key, or is empty when the DAO
        // returns null.
        return rsaKeyDao().getRsaKey()?.let { listOf(it) }.orEmpty()
    }

    override suspend fun insert(values: List<RsaKey>): List<RsaKey> {
        rsaKeyDao().insert(values)
        return values
    }
}
