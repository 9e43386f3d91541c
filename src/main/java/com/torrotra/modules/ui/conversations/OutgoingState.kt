/*
 * Pairs each outgoing message state with the drawable resource used as its icon, from sent through
 * read, or failed.
 */
package com.torrotra.modules.ui.conversations

import androidx.annotation.DrawableRes

enum class OutgoingState(@DrawableRes val icon: Int) {
    Sent(R.drawable.ic_conversation_outgoing_state_sent),
    Delivered(R.drawable.ic_conversation_outgoing_state_delivered),
    Read(R.drawable.ic_conversation_outgoing_state_read),
    Failed(R.drawable.ic_conversation_outgoing_state_failed)
}
