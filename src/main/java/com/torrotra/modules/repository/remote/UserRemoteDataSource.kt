package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.repository.DataSource

/**
 * Users are looked up by remote id, or searched by query.
 */
interface UserRemoteDataSource : DataSource<String, UserInterface> {
    suspend fun get(query: String): List<UserInterface>
}
