/*
 * Declares upsert and delete of message-entity URLs, with deletion keyed by a set of message ids.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntityUrl

interface MessageEntityUrlLocalDataSource {

    suspend fun upsertMessageEntityUrls(messageEntityUrls: List<MessageEntityUrl>)

    suspend fun deleteMessageEntityUrls(messageIds: Set<Long>)
}
