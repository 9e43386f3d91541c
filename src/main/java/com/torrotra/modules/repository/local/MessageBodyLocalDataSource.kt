/*
 * Contract for writing message bodies and removing them by message id.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageBody

interface MessageBodyLocalDataSource {
    suspend fun upsertMessageBodies(messageBodies: List<MessageBody>)

    suspend fun deleteMessageBodies(messageIds: Set<Long>)
}
