/*
 * Contract for storing message states: upsert one or many, and delete states by Long message ids.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageState

interface MessageStateLocalDataSource {
    suspend fun upsertMessageState(messageState: MessageState)

    suspend fun upsertMessageStates(messageStates: List<MessageState>)

    suspend fun deleteMessageStates(messageIds: Set<Long>)
}
