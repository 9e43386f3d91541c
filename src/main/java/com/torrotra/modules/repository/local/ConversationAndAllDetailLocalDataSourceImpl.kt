/*
 * Local data source for conversations and their details. Each method gets the DAO by invoking the
 * suspend provider passed to the constructor, forwards its argument unchanged, and returns the
 * DAO's result as is. No state is kept besides that provider, so calls need no particular order
 * and none caches a value.
 */
package com.torrotra.modules.repository.local

import androidx.paging.DataSource
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationAndAllDetailAll
import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially
import com.torrotra.modules.domain.Name
import kotlinx.coroutines.flow.Flow

/**
 * The provider is invoked anew in every method, so each call suspends until it yields a DAO.
 */
internal class ConversationAndAllDetailLocalDataSourceImpl(private val conversationAndAllDetailDao: suspend () -> ConversationAndAllDetailDao) : ConversationAndAllDetailLocalDataSource {
    override suspend fun getConversationAndAllDetail(conversationRemoteId: String): ConversationAndAllDetailAll? {
        return conversationAndAllDetailDao().getConversationAndAllDetail(conversationRemoteId)
    }

    override suspend fun getConversationAndAllDetailFlow(conversationRemoteId: String): Flow<ConversationAndAllDetailAll?> {
        return conversationAndAllDetailDao().getConversationAndAllDetailFlow(conversationRemoteId)
    }

    /**
     * Only obtaining the paging factory suspends here; pages load later, when a pager creates data
     * sources from it.
     */
    override suspend fun getConversationAndAllDetailFilteredByDate(currentUserId: Long): DataSource.Factory<Int, ConversationAndAllDetail> {
        return conversationAndAllDetailDao().getConversationAndAllDetailFilteredByDate(currentUserId)
    }

    override suspend fun getCurrentUserConversationsCount(currentUserId: Long) : Int {
        return conversationAndAllDetailDao().getCurrentUserConversationsCount(currentUserId)
    }

    override suspend fun getConversationAndAllDetailOrderedByDateLimitedFlow(currentUserId: Long): Flow<List<ConversationAndAllDetail>> {
        return conversationAndAllDetailDao().getConversationAndAllDetailOrderedByDateLimitedFlow(currentUserId)
    }

    override suspend fun getAllConversationAliasesAndGeneratedNames(currentUserRemoteId: String): Map<String, Name> {
        return conversationAndAllDetailDao().getAllConversationAliasesAndGeneratedNames(currentUserRemoteId)
    }

    /**
     * Forwards the query to the DAO's partially inflated room search and returns the flow itself,
     * not a snapshot.
     */
    override suspend fun getRoomsByQuery(query: String): Flow<List<ConversationAndAllDetailInflatedPartially>> {
       return conversationAndAllDetailDao().getRoomsPartiallyInflatedByQuery(query)
    }
}
