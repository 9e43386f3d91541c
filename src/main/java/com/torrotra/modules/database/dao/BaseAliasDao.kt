/*
 * Abstract DAO for BaseAlias subtypes, forcing every concrete subclass to implement suspending
 * deleteAll.
 */
package com.torrotra.modules.database.dao

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.BaseAlias

internal abstract class BaseAliasDao<T: BaseAlias> : BaseDao<T> {
    abstract override suspend fun deleteAll()
}
