/*
 * Incoming side of a conversation: either muted or carrying an unread count, each with a mention
 * flag.
 */
package com.torrotra.modules.ui.conversations

sealed class IncomingState(open val isMentioned: Boolean) {
    data class Muted(override val isMentioned: Boolean) : IncomingState(isMentioned)

    data class UnreadCount(
        override val isMentioned: Boolean,
        val count: Int
    ) : IncomingState(isMentioned)
}
