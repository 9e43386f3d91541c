/*
 * Shows an empty-state message for the conversation list, with title, subtitles and button chosen
 * by the active conversation filter. Callers pass a filter type to setConversationFilter, which
 * hands off to one private setter per type. Each setter rewrites the texts through the binding and
 * decides whether the show-conversations button is visible. Button clicks go to a listener kept in
 * a field, so setShowAllConversationsListener can be called before or after the view is laid out
 * without re-registering the click handler.
 */
package com.torrotra.modules.ui.conversations.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationPlaceholderBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class ConversationPlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Binding created from ViewConversationPlaceholderBinding::inflate through
     * MergeViewGroupViewBindingProperty; the init block and every setter reach the child views
     * only through it.
     */
    private val viewConversationPlaceholderBinding: ViewConversationPlaceholderBinding by MergeViewGroupViewBindingProperty(
        null, ViewConversationPlaceholderBinding::inflate
    )

    /**
     * Null until setShowAllConversationsListener is called; a click before then does nothing
     * because of the safe call in the click handler.
     */
    private var showAllConversationsListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        // The handler is attached once and reads the field at click time, so replacing the
        // listener later takes effect without touching the button.
        viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton
            .setOnClickListener {
                showAllConversationsListener?.invoke()
            }
    }

    /**
     * The when covers all three filter types, so adding a type to ConversationFilter.Type stops
     * this compiling until a branch is added. Calling again with another type overwrites the texts
     * from the previous call.
     */
    fun setConversationFilter(conversationFilterType: ConversationFilter.Type) {
        when (conversationFilterType) {
            ConversationFilter.Type.ALL -> {
                setAllConversationFilter()
            }
            ConversationFilter.Type.UNREAD_MENTION -> {
                setUnreadMentionConversationFilter()
            }
            ConversationFilter.Type.UNREAD_MESSAGE -> {
                setUnreadMessageConversationFilter()
            }
        }
    }

    /**
     * Sets the title and the create subtitle and hides the button, so the placeholder for all
     * conversations offers no show-conversations action.
     */
    private fun setAllConversationFilter() {
        viewConversationPlaceholderBinding.conversationPlaceholderTitle.setText(R.string.conversation_placeholder_all_conversation_title)
        viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.setText(R.string.conversation_placeholder_create_conversation_subtitle)
        viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.isVisible =
            false
    }

    /**
     * The unread-mention and unread-message setters differ only in the title string; both use the
     * second create subtitle, set the browse subtitle and show the labelled button.
     */
    private fun setUnreadMentionConversationFilter() {
        viewConversationPlaceholderBinding.conversationPlaceholderTitle.setText(R.string.conversation_placeholder_unread_mention_conversation_title)
        viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.setText(R.string.conversation_placeholder_create_conversation_subtitle_2)
        viewConversationPlaceholderBinding.conversationPlaceholderBrowseConversationSubtitle.setText(R.string.conversation_placeholder_browse_conversation_subtitle)
        viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.run {
            isVisible = true
            setText(R.string.conversation_placeholder_button_text)
        }
    }

    private fun setUnreadMessageConversationFilter() {
        viewConversationPlaceholderBinding.conversationPlaceholderTitle.setText(R.string.conversation_placeholder_unread_message_conversation_title)
        viewConversationPlaceholderBinding.conversationPlaceholderCreateConversationSubtitle.setText(R.string.conversation_placeholder_create_conversation_subtitle_2)
        viewConversationPlaceholderBinding.conversationPlaceholderBrowseConversationSubtitle.setText(R.string.conversation_placeholder_browse_conversation_subtitle)
        viewConversationPlaceholderBinding.conversationPlaceholderShowConversationButton.run {
            isVisible = true
            setText(R.string.conversation_placeholder_button_text)
        }
    }

    /**
     * A later call replaces the earlier callback rather than adding a second one.
     */
    fun setShowAllConversationsListener(showAllConversationsListener: () -> Unit) {
        this.showAllConversationsListener = showAllConversationsListener
    }
}
