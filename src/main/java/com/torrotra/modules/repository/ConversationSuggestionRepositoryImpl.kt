package com.torrotra.modules.repository

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainConversationsConversation
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ConversationSuggestionRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource,
    private val conversationLocalDataSource: ConversationLocalDataSource,
    private val conversationRemoteDataSource: ConversationRemoteDataSource,
) : ConversationSuggestionRepository {

    override suspend fun getSuggestion(
        query: String,
        currentUserRemoteId: String?
    ): Flow<List<ConversationAndAllDetailInflatedPartially>> {
        // An empty query returns an empty list and makes no remote call.
        if (query.isEmpty()) {
            return flowOf(emptyList())
        }

        val localRooms = conversationAndAllDetailLocalDataSource.getRoomsByQuery(query)

        val exceptionHandler = CoroutineExceptionHandler { _, exception: Throwable ->
            Log.e(exception, "Error while refreshing conversation suggestion")
        }
        // The local flow is returned right away; rooms found remotely reach it once stored.
        CoroutineScope(Dispatchers.io + exceptionHandler).launch {
            refreshRemoteSuggestion(query, currentUserRemoteId)
        }

        return localRooms
    }

    private suspend fun refreshRemoteSuggestion(query: String, currentUserRemoteId: String?) {
        val remoteRooms = conversationRemoteDataSource.get(query, currentUserRemoteId)
        val existingIds = conversationLocalDataSource.getConversationIdsByRemoteIds(remoteRooms.map { it.id }.toSet())
        // Stored conversations keep their full data; only rooms not known yet are added.
        val missingRooms = remoteRooms.filterNot { existingIds.containsKey(it.id) }
        if (missingRooms.isNotEmpty()) {
            conversationLocalDataSource.insertConversations(missingRooms.toDomainConversationsConversation(clock, emptyMap()))
        }
    }
}
