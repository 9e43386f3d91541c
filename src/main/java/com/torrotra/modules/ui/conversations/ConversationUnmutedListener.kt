package com.torrotra.modules.ui.conversations

/**
 * Delete once we have re-implemented in-app notifications. The sole purpose of this listener is
 * to trigger an update of the old database.
 */
@Deprecated("Delete once we have re-implemented in-app notifications. The sole purpose of this listener is to trigger an update of the old database.")
interface ConversationUnmutedListener {

    /**
     * Takes the unmuted conversation's remote id, which its type keeps non-null, and returns
     * nothing.
     */
    fun onConversationUnmuted(conversationRemoteId: String)
}
