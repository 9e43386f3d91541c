/*
 * Declares a single suspend call that fetches the Aliases payload remotely.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Aliases

interface AliasRemoteDataSource {
    suspend fun getAliases(): Aliases
}
