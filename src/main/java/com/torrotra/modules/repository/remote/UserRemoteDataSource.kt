package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.repository.DataSource

/**
 * Lookup results may be null, and so may individual entries.
 */
interface UserRemoteDataSource : DataSource<String?, UserInterface?> {
    suspend fun get(query: String): List<UserInterface?>?
}
