/*
 * Declares local storage for conversation members, inserted as a batch and deleted or queried by
 * local conversation id.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationMember
import java.time.OffsetDateTime

interface ConversationMemberLocalDataSource {
    suspend fun delete(conversationId: Long)

    suspend fun insert(conversationMembers: List<ConversationMember>)

    suspend fun getLastUpdateDateTime(conversationId: Long): OffsetDateTime?
}
