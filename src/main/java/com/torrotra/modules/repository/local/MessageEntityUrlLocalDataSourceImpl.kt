/*
 * Binds the shared message-entity data source to URLs. Both URL methods forward unchanged to the
 * inherited generic upsert and delete, using the MessageEntityUrlDao factory.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityUrlDao
import com.torrotra.modules.domain.MessageEntityUrl

class MessageEntityUrlLocalDataSourceImpl(
    messageEntityUrlDao: suspend () -> MessageEntityUrlDao
) : MessageEntityLocalDataSourceImpl<MessageEntityUrl,
    MessageEntityUrlDao>(messageEntityUrlDao),
    MessageEntityUrlLocalDataSource {

    /**
     * Inserts and then updates the same list.
     */
    override suspend fun upsertMessageEntityUrls(
        messageEntityUrls: List<MessageEntityUrl>
    ) = upsertMessageEntities(messageEntityUrls)

    override suspend fun deleteMessageEntityUrls(messageIds: Set<Long>) =
        deleteMessageEntities(messageIds)
}
