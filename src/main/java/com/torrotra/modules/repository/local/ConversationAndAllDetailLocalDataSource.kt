/*
 * Declares local queries over conversations and their details: one-shot suspend lookups, Flow
 * streams and a paging factory for date-filtered lists.
 */
package com.torrotra.modules.repository.local

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially
import com.torrotra.modules.domain.Name
import kotlinx.coroutines.flow.Flow

interface ConversationAndAllDetailLocalDataSource {
    suspend fun getCurrentUserConversationsCount(currentUserId: Long): Int
    /**
     * The nullable element type lets the stream emit null when no conversation matches the remote
     * id.
     */
    suspend fun getConversationAndAllDetailFlow(conversationRemoteId: String): Flow<ConversationAndAllDetail?>
    /**
     * Returns a map from string keys to Name values for the given current user.
     */
    suspend fun getAllConversationAliasesAndGeneratedNames(currentUserRemoteId: String): Map<String, Name>
    suspend fun getConversationAndAllDetail(conversationRemoteId: String): ConversationAndAllDetail?
    suspend fun getConversationAndAllDetailOrderedByDateLimitedFlow(currentUserId: Long): Flow<List<ConversationAndAllDetail>>
    suspend fun getRoomsByQuery(query: String): Flow<List<ConversationAndAllDetailInflatedPartially>>
    /**
     * Returns a paging DataSource.Factory instead of a list, so callers load the results page by
     * page.
     */
    suspend fun getConversationAndAllDetailFilteredByDate(currentUserId: Long): DataSource.Factory<Int, ConversationAndAllDetail>
}
