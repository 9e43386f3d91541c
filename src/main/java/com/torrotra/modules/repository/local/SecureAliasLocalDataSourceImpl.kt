/*
 * Base for local sources whose replace empties the alias table, then refills it with the given
 * aliases.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.SecureAlias

abstract class SecureAliasLocalDataSourceImpl<T : SecureAlias>(
    private val secureAliasDao: suspend () -> BaseDao<T>
) : SecureAliasLocalDataSource<T> {

    override suspend fun replace(secureAliases: Set<T>) {
        // Deletion runs before insertion so that stored aliases missing from the new set do not
        // remain.
        secureAliasDao().deleteAll()
        secureAliasDao().insert(secureAliases)
    }
}
