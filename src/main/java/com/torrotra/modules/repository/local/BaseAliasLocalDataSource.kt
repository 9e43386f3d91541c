/*
 * Declares one operation that swaps the whole stored set of aliases for a new one.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.BaseAlias

interface BaseAliasLocalDataSource<T : BaseAlias> {
    suspend fun replace(aliases: Set<T>)
}
