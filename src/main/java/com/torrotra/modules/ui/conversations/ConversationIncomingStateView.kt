/*
 * setIncomingState drives the frame and its two children from the subtype of the given state,
 * showing at most one child at a time.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.torrotra.modules.ui.conversations.databinding.ViewConversationIncomingStateBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

/**
 * Shows the muted icon or the unread count of a conversation, and nothing without a state.
 */
class ConversationIncomingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by MergeViewGroupViewBindingProperty(null, ViewConversationIncomingStateBinding::inflate)

    fun setIncomingState(incomingState: IncomingState?) {
        // A null state hides the whole view. A state other than Muted or UnreadCount shows the
        // frame with both children hidden.
        isVisible = incomingState != null
        binding.conversationIncomingStateImageView.isVisible = incomingState is IncomingState.Muted
        binding.conversationIncomingStateTextView.apply {
            isVisible = incomingState is IncomingState.UnreadCount
            // Any state other than an unread count sets the text to null, so a recycled view keeps
            // no old count.
            text = (incomingState as? IncomingState.UnreadCount)?.count?.toString()
        }
    }
}
