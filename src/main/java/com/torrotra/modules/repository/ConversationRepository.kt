/*
 * Declares the suspend operations for conversations: loading lists, fetching single ones by remote
 * id, observing them as paged or Flow results, and changing mute, hidden, pinned and deleted
 * state. Implementations receive local Long ids in some methods and remote String ids in others,
 * so callers must pass the right kind.
 */
package com.torrotra.modules.repository

import androidx.paging.DataSource
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.network.request.UpdatePinnedMessageRequest
import com.torrotra.modules.performance.trace.ExecutionTrace
import kotlinx.coroutines.flow.Flow

interface ConversationRepository {

    suspend fun loadTopConversations(executionTrace: ExecutionTrace): Int

    suspend fun loadAllConversations(executionTrace: ExecutionTrace): Int

    suspend fun getCurrentUserConversationsCount(currentUserId: Long): Int

    suspend fun getAllConversationAliasesAndGeneratedNames(currentUserRemoteId: String): Map<String, Name>

    /**
     * The return type is written with its full package name because the imported
     * RealTimeNotification is the network type; the result is either the domain notification or an
     * Error.
     */
    suspend fun convertRealTimeNotification(
        realTimeNotification: RealTimeNotification
    ): Tried<com.torrotra.modules.domain.RealTimeNotification, Error>

    /**
     * The result is nullable, and isCurrentUserAMember defaults to false here and in the three
     * methods that follow.
     */
    suspend fun fetchConversation(conversationRemoteId: String, isCurrentUserAMember: Boolean = false): Long?

    suspend fun fetchMissingConversation(conversationRemoteId: String, isCurrentUserAMember: Boolean = false): Long?

    suspend fun fetchAndReturnConversation(conversationRemoteId: String, isCurrentUserAMember: Boolean = false): Conversation?

    suspend fun fetchMissingConversations(conversationRemoteIds: Set<String>, isCurrentUserAMember: Boolean = false): Map<String, Long>

    /**
     * Returns an androidx.paging DataSource.Factory keyed by Int, for paged lists of conversations
     * with their details.
     */
    suspend fun getConversationAndAllDetailFilteredByDate(currentUserId: Long):
            DataSource.Factory<Int, ConversationAndAllDetail>

    suspend fun getConversationAndAllDetailFilteredByDateFlow(currentUserId: Long): Flow<List<ConversationAndAllDetail>>

    suspend fun getConversationAndAllDetail(conversationRemoteId: String): ConversationAndAllDetail?

    suspend fun getConversationAndAllDetailFlow(conversationRemoteId: String): Flow<ConversationAndAllDetail?>

    /**
     * Unlike getConversationAndAllDetail, this return type is not nullable.
     */
    suspend fun getConversationInfo(conversationRemoteId: String): ConversationInfo

    suspend fun getMessage(conversationRemoteId: String, messageRemoteId: String): Message?

    suspend fun loadLastMessages(conversationRemoteId: String, messageRemoteId: String?)

    /**
     * Muting and unmuting take the local Long id, while hiding, unhiding and deleting take the
     * remote String id.
     */
    suspend fun muteConversation(conversationId: Long)

    suspend fun unmuteConversation(conversationId: Long)

    /**
     * Neither flag has a default, so every caller must choose both.
     */
    suspend fun hideConversation(conversationRemoteId: String, applyToRemote: Boolean, fetchIfMissing: Boolean)

    suspend fun unhideConversation(conversationRemoteId: String, applyToRemote: Boolean, fetchIfMissing: Boolean)

    suspend fun deleteConversation(conversationRemoteId: String)

    /**
     * The conversation type comes from the network request class, so callers use that nested
     * enum-like type directly.
     */
    suspend fun pinMessage(conversationRemoteId: String, messageRemoteId: String, conversationType: UpdatePinnedMessageRequest.ConversationType)

    suspend fun unpinMessage(conversationRemoteId: String, conversationType: UpdatePinnedMessageRequest.ConversationType)

    suspend fun cleanConversationSearchResults()

}
