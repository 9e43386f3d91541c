/*
 * Declares removal of attachments for a set of message ids, and a bulk upsert.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageAttachment

interface MessageAttachmentLocalDataSource {
    suspend fun deleteMessageAttachments(messageIds: Set<Long>)
    suspend fun upsertMessageAttachments(messageAttachments: List<MessageAttachment>)
}
