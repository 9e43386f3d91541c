package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao
import com.torrotra.modules.domain.ConversationUnreadMessageCount
import java.time.OffsetDateTime

/**
 * The DAO comes from a suspend provider, which runs on every call.
 */
internal class UnreadMessageLocalDataSourceImpl(
    private val conversationUnreadMessageCountDao: suspend () -> ConversationUnreadMessageCountDao
) : UnreadMessageLocalDataSource {

    override suspend fun replaceUnreadMessageCounts(unreadMessageCounts: List<ConversationUnreadMessageCount>) {
        conversationUnreadMessageCountDao().apply {
            deleteAll()
            insert(unreadMessageCounts)
        }
    }

    override suspend fun markConversationAsRead(conversationRemoteId: String, lastUpdateDateTime: OffsetDateTime) {
        conversationUnreadMessageCountDao().apply {
            // A conversation without a stored count has nothing unread already.
            getUnreadMessageCount(conversationRemoteId)?.let {
                update(it.copy(lastUpdateDateTime = lastUpdateDateTime, count = 0, hasMention = false))
            }
        }
    }

    override suspend fun incrementUnreadMessageCount(
        conversationRemoteId: String,
        hasMention: Boolean,
        lastUpdateDateTime: OffsetDateTime
    ) {
        conversationUnreadMessageCountDao().apply {
            val unreadMessageCount = getUnreadMessageCount(conversationRemoteId)
            if (unreadMessageCount == null) {
                insert(ConversationUnreadMessageCount(conversationRemoteId, lastUpdateDateTime, 1, hasMention))
            } else {
                update(
                    unreadMessageCount.copy(
                        lastUpdateDateTime = lastUpdateDateTime,
                        count = unreadMessageCount.count + 1,
                        hasMention = unreadMessageCount.hasMention || hasMention
                    )
                )
            }
        }
    }
}
