/*
 * Generic contract for message entity DAOs: read every row, or delete rows by local message id.
 */
package com.torrotra.modules.database.dao

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageEntity

interface MessageEntityDao<T : MessageEntity> : BaseDao<T> {
    suspend fun getMessageEntities(): List<@JvmSuppressWildcards T>

    suspend fun deleteById(messageIds: Set<Long>)
}
