/*
 * Forwards member inserts, last-update lookups and per-conversation deletes to a DAO, which each
 * method obtains from a suspending provider before the call.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationMemberDao
import com.torrotra.modules.domain.ConversationMember
import java.time.OffsetDateTime

class ConversationMemberLocalDataSourceImpl(
        private val conversationMemberDao: suspend () -> ConversationMemberDao
) :
        ConversationMemberLocalDataSource {

    override suspend fun insert(conversationMembers: List<ConversationMember>) =
            conversationMemberDao().insert(conversationMembers)

    /**
     * A null result passes straight through from the DAO.
     */
    override suspend fun getLastUpdateDateTime(conversationId: Long): OffsetDateTime? =
            conversationMemberDao().getLastUpdateDateTime(conversationId)

    override suspend fun delete(conversationId: Long) =
            conversationMemberDao().deleteConversationMembers(conversationId)
}
