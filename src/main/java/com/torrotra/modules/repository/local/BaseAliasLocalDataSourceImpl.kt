/*
 * Replaces the stored aliases by deleting every row and then inserting the given set.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.BaseAlias

abstract class BaseAliasLocalDataSourceImpl<T : BaseAlias>(private val aliasDao: suspend () -> BaseDao<T>)
    : BaseAliasLocalDataSource<T> {

    override suspend fun replace(aliases: Set<T>) {
        // Deleting first means any alias missing from the new set is removed, and an empty set
        // leaves no aliases.
        aliasDao().deleteAll()
        aliasDao().insert(aliases)
    }
}
