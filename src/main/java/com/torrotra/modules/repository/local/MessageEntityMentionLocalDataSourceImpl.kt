/*
 * Adapts the generic message-entity data source to mentions. Each mention method forwards its
 * argument unchanged to the inherited upsert or delete, which reach MessageEntityMentionDao
 * through the factory handed to the base class.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityMentionDao
import com.torrotra.modules.domain.MessageEntityMention

/** An implementation of [MessageEntityMentionLocalDataSource]. */
class MessageEntityMentionLocalDataSourceImpl(
    messageEntityMentionDao: suspend () -> MessageEntityMentionDao
) : MessageEntityLocalDataSourceImpl<
        MessageEntityMention,
        MessageEntityMentionDao
        >(messageEntityMentionDao),
    MessageEntityMentionLocalDataSource {

    // Follows the inherited insert-then-update path for the whole list.
    override suspend fun upsertMessageEntityMentions(
        messageEntityMentions: List<MessageEntityMention>
    ) = upsertMessageEntities(messageEntityMentions)

    override suspend fun deleteMessageEntityMentions(messageIds: Set<Long>) =
        deleteMessageEntities(messageIds)
}
