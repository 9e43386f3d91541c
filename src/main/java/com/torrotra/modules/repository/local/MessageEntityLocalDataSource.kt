/*
 * Generic contract for upserting entities of a MessageEntity subtype and deleting them by message
 * id.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntity

interface MessageEntityLocalDataSource<T : MessageEntity> {
    suspend fun upsertMessageEntities(messageEntities: List<T>)

    suspend fun deleteMessageEntities(messageIds: Set<Long>)
}
