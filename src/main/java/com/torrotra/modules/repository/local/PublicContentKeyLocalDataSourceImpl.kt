/*
 * Stores and looks up public content keys through a DAO that a suspend factory supplies anew on
 * every call. Lookups pass the id set straight to the DAO.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.PublicContentKeyDao
import com.torrotra.modules.domain.PublicContentKey

class PublicContentKeyLocalDataSourceImpl(
    private val publicContentKeyDao: suspend () -> PublicContentKeyDao
) : PublicContentKeyLocalDataSource {
    override suspend fun get(ids: Set<Long>): List<PublicContentKey> {
        return publicContentKeyDao().getPublicContentKeys(ids)
    }

    override suspend fun insert(values: List<PublicContentKey>): List<PublicContentKey> {
        publicContentKeyDao().insert(values)
        // Returns the caller's list as given, not rows read back from the database.
        return values
    }
}
