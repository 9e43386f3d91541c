/*
 * Adapts ConversationDao to the ConversationLocalDataSource interface, mostly by forwarding each
 * call unchanged. The DAO comes from a suspend supplier that is invoked again on every operation
 * rather than stored. Update operations whose DAO result is a count are turned into Booleans that
 * report whether any row changed. The id-map lookup, the upsert and the insert go through the dao
 * package's helper extensions.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationDao
import com.torrotra.modules.database.dao.insertAndReturnIds
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.Conversation

/**
 * The supplier runs inside each suspend method, so fetching the DAO can itself suspend, and no DAO
 * instance is kept between calls.
 */
class ConversationLocalDataSourceImpl(
    private val conversationDao: suspend () -> ConversationDao
) : ConversationLocalDataSource {
    override suspend fun getConversation(conversationId: Long): Conversation? =
        conversationDao().getConversation(conversationId)
    override suspend fun getConversationByRemoteId(conversationRemoteId: String): Conversation? =
        conversationDao().getConversationByRemoteId(conversationRemoteId)
    override suspend fun getConversationId(conversationRemoteId: String): Long? =
        conversationDao().getConversationId(conversationRemoteId)
    override suspend fun getConversationRemoteId(conversationId: Long): String? =
        conversationDao().getConversationRemoteId(conversationId)
    /**
     * The DAO result is passed through toMapOfIdsInverse to produce the String-to-Long map this
     * method returns.
     */
    override suspend fun getConversationIdsByRemoteIds(conversationRemoteIds: Set<String>): Map<String, Long> =
        conversationDao()
            .getConversationIdsByRemoteIds(conversationRemoteIds).toMapOfIdsInverse()
    override suspend fun getConversationsByRemoteIds(
        conversationRemoteIds: Set<String>
    ): List<Conversation> = conversationDao().getConversationsByRemoteIds(conversationRemoteIds)
    /**
     * The caller's existing String-to-Long id map is handed to the upsert extension, which
     * produces the returned map.
     */
    override suspend fun upsertConversations(
        conversations: List<Conversation>,
        conversationIds: Map<String, Long>
    ): Map<String, Long> = conversationDao().upsert(conversations, conversationIds)
    override suspend fun insertConversations(
        conversations: List<Conversation>
    ): Map<String, Long> = conversationDao().insertAndReturnIds(conversations)
    /**
     * A count of 1 or more yields true; 0 yields false, so false means nothing was changed.
     */
    override suspend fun hideConversation(conversationRemoteId: String): Boolean =
        conversationDao().hideConversation(conversationRemoteId) > 0
    override suspend fun isConversationHidden(conversationId: Long):
        Boolean? = conversationDao().isConversationHidden(conversationId)
    /**
     * Negates the hidden flag, but a null result stays null instead of becoming true or false.
     */
    override suspend fun isConversationUnhidden(conversationId: Long):
        Boolean? = isConversationHidden(conversationId)?.not()
    override suspend fun unhideConversation(conversationRemoteId: String): Boolean =
        conversationDao().unhideConversation(conversationRemoteId) > 0
    override suspend fun deleteMissingInflatedConversations(conversationRemoteIds: Set<String>) {
        conversationDao().deleteMissingInflatedConversations(conversationRemoteIds)
    }
    /**
     * Unlike hide, mute and their reverses, any DAO result here is not returned to the caller.
     */
    override suspend fun deleteConversation(conversationRemoteId: String) {
        conversationDao().deleteConversationByRemoteId(conversationRemoteId)
    }
    /**
     * This uses the same count-to-Boolean rule as hideConversation.
     */
    override suspend fun muteConversation(conversationId: Long): Boolean =
        conversationDao().muteConversation(conversationId) > 0
    override suspend fun unmuteConversation(conversationId: Long): Boolean =
        conversationDao().unmuteConversation(conversationId) > 0
    override suspend fun cleanConversationSearchResults() {
        conversationDao().cleanConversationSearchResults()
    }
    override suspend fun pinMessage(conversationRemoteId: String, messageRemoteId: String) {
        conversationDao().pinMessage(conversationRemoteId, messageRemoteId)
    }
    override suspend fun clearPinnedMessage(conversationRemoteId: String) {
        conversationDao().clearPinnedMessage(conversationRemoteId)
    }
}
