/*
 * Contract for one suspending call that returns the current SecureAliases.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.SecureAliases

interface SecureAliasRemoteDataSource {

    suspend fun getSecureAliases(): SecureAliases
}
