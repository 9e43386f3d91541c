/*
 * Contract for upserting message custom entities and deleting them by a set of message ids.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageCustomEntity

interface MessageCustomEntityLocalDataSource {
    suspend fun upsertMessageCustomEntities(messageCustomEntities: List<MessageCustomEntity>)

    suspend fun deleteMessageCustomEntities(messageIds: Set<Long>)
}
