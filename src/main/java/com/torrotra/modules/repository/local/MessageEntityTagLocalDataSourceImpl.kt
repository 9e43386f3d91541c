/*
 * Binds the shared message-entity data source to tags. It passes the MessageEntityTagDao factory
 * to the base class and routes both tag methods to its generic upsert and delete.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityTagDao
import com.torrotra.modules.domain.MessageEntityTag

/** An implementation of [MessageEntityTagLocalDataSource]. */
class MessageEntityTagLocalDataSourceImpl(
    messageEntityTagDao: suspend () -> MessageEntityTagDao
) : MessageEntityLocalDataSourceImpl<MessageEntityTag,
    MessageEntityTagDao>(messageEntityTagDao),
    MessageEntityTagLocalDataSource {

    override suspend fun upsertMessageEntityTags(
        messageEntityTags: List<MessageEntityTag>
    ) = upsertMessageEntities(messageEntityTags)

    /**
     * Passes the message ids straight to the DAO's deleteById.
     */
    override suspend fun deleteMessageEntityTags(messageIds: Set<Long>) =
        deleteMessageEntities(messageIds)
}
