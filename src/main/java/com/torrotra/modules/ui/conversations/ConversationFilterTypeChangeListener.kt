package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.ConversationFilter

/**
 * Implemented by the activity hosting the conversation list, told each time the filter changes.
 */
interface ConversationFilterTypeChangeListener {
    fun onConversationFilterTypeChange(newConversationFilterType: ConversationFilter.Type)
}
