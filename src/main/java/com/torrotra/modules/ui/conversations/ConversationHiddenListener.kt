package com.torrotra.modules.ui.conversations

/**
 * Implemented by the activity hosting the conversation list, told when a conversation was hidden.
 * Running onUndoOption shows the conversation again.
 */
interface ConversationHiddenListener {
    fun onConversationHidden(onUndoOption: () -> Unit)
}
