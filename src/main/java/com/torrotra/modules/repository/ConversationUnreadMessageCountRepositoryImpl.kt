package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainConversationUnreadMessageCounts
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

internal class ConversationUnreadMessageCountRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val unreadMessageLocalDataSource: UnreadMessageLocalDataSource,
    private val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource,
    private val symphonyDatabase: suspend () -> SymphonyDatabase,
) : ConversationUnreadMessageCountRepository {

    override suspend fun refreshUnreadMessageCounts(): Int {
        val unreadMessageCounts = unreadMessageRemoteDataSource.getUnreadMessageCount()
            .toDomainConversationUnreadMessageCounts(clock)
        // Old counts are dropped and the new ones stored in one transaction.
        symphonyDatabase().withTransaction {
            unreadMessageLocalDataSource.replaceUnreadMessageCounts(unreadMessageCounts)
        }
        Log.i("Refreshed unread message counts of ${unreadMessageCounts.size} conversations")
        return unreadMessageCounts.size
    }

    override suspend fun markConversationAsRead(conversationRemoteId: String) {
        unreadMessageLocalDataSource.markConversationAsRead(conversationRemoteId, now(clock))
    }

    override suspend fun incrementUnreadCount(conversationRemoteId: String) {
        unreadMessageLocalDataSource.incrementUnreadMessageCount(conversationRemoteId, false, now(clock))
    }

    override suspend fun incrementUnreadMentionCount(conversationRemoteId: String) {
        unreadMessageLocalDataSource.incrementUnreadMessageCount(conversationRemoteId, true, now(clock))
    }
}
