package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.ConversationUnreadMessageCount
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * One count per conversation, all stamped with the same conversion time.
 */
fun UnreadMessageCount.toDomainConversationUnreadMessageCounts(clock: Clock): List<ConversationUnreadMessageCount> {
    val lastUpdateDateTime = clock.now()
    return conversations.map {
        ConversationUnreadMessageCount(it.conversationRemoteId, lastUpdateDateTime, it.count, it.hasMention)
    }
}
