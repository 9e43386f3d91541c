/*
 * Contract for swapping the whole stored set of secure aliases at once.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.SecureAlias

interface SecureAliasLocalDataSource<T : SecureAlias> {

    suspend fun replace(secureAliases: Set<T>)
}
