/*
 * Turns a conversation into display strings, using the Name found by its remote id or, failing
 * that, a Name built from its title.
 */
package com.torrotra.modules.ui.alias

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.Name
import com.torrotra.modules.ui.name.cache.toConversationName

fun ConversationAndAllDetail.toDisplayName(): String = toConversationName().toDisplayName()
fun ConversationAndAllDetail.toDisplayNameWithActualName(): String = toConversationName().toDisplayNameWithActualName()

/**
 * Falls back to a fixed placeholder when both the remote-id lookup and the title are null.
 */
private fun ConversationAndAllDetail.toConversationName(): Name =
    conversation.remoteId.toConversationName() ?: Name(this.conversation.title ?: "Unknown Conversation")
