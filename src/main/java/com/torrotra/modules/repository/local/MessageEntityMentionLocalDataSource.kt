package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntityMention

/** A contract for providing data interactions on the local data-store for message mentions. */
interface MessageEntityMentionLocalDataSource {

    /**
     * Uses the shared insert-then-update upsert.
     */
    suspend fun upsertMessageEntityMentions(messageEntityMentions: List<MessageEntityMention>)

    suspend fun deleteMessageEntityMentions(messageIds: Set<Long>)
}
