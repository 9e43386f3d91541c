/*
 * Declares upsert and delete of message-entity tags, with deletion keyed by message ids.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntityTag

interface MessageEntityTagLocalDataSource {

    suspend fun upsertMessageEntityTags(messageEntityTags: List<MessageEntityTag>)

    suspend fun deleteMessageEntityTags(messageIds: Set<Long>)
}
