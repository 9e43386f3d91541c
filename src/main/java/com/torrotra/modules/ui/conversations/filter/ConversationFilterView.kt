/*
 * Puts a chip group of filter chips into this layout and maps between chip ids and
 * ConversationFilter.Type. An empty selection (View.NO_ID) stands for ALL. Chip checks made by the
 * user are turned into a type and passed to the single registered listener.
 * setConversationFilterType checks a chip while a guard flag is raised, so changes made in code
 * are not reported back.
 */
package com.torrotra.modules.ui.conversations.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationFilterBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class ConversationFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The AppTheme wrapper gives the inflated chips that theme's attributes whatever theme the
     * host context carries.
     */
    private val viewConversationFilterBinding by MergeViewGroupViewBindingProperty(
        ContextThemeWrapper(context, R.style.AppTheme),
        ViewConversationFilterBinding::inflate
    )

    /**
     * Null until set, and while it is null, checks are dropped; setting a new listener replaces
     * the old one.
     */
    private var onConversationFilterCheckedChangeListener: ((ConversationFilter.Type) -> Unit)? =
        null

    init {
        viewConversationFilterBinding.conversationFilterChipGroup.setOnCheckedChangeListener { _, checkedId ->
            if (protectFromCheckedChange) {
                return@setOnCheckedChangeListener
            }

            // An id that matches neither chip maps to null and the callback is skipped.
            onConversationFilterCheckedChangeListener?.invoke(toConversationFilter(checkedId) ?: return@setOnCheckedChangeListener)

        }
    }

    /**
     * The property initializer runs after init, but the flag is only read in the callback, which
     * runs later, so it starts as false there.
     */
    private var protectFromCheckedChange: Boolean = false

    fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        // Programmatic checks must not notify the listener
        protectFromCheckedChange = true
        // Any checked-change callback fired synchronously by this call sees the flag set and
        // returns early; for ALL, NO_ID clears the selection.
        viewConversationFilterBinding.conversationFilterChipGroup.check(
            toChipId(conversationFilterType)
        )
        protectFromCheckedChange = false
    }

    @IdRes
    private fun toChipId(type: ConversationFilter.Type): Int {
        // For example, UNREAD_MENTION yields the mentions chip's id. The when must cover every
        // enum constant, so a new Type will not compile until it is mapped here.
        return when (type) {
            ConversationFilter.Type.ALL -> View.NO_ID
            ConversationFilter.Type.UNREAD_MENTION -> viewConversationFilterBinding.conversationFilterMentionsChip.id
            ConversationFilter.Type.UNREAD_MESSAGE -> viewConversationFilterBinding.conversationFilterUnreadChip.id
        }
    }

    /**
     * The inverse of toChipId: NO_ID gives ALL, and any unknown id gives null instead of throwing.
     */
    private fun toConversationFilter(@IdRes idRes: Int): ConversationFilter.Type? {
        return when {
            idRes == View.NO_ID -> ConversationFilter.Type.ALL
            idRes == viewConversationFilterBinding.conversationFilterMentionsChip.id -> ConversationFilter.Type.UNREAD_MENTION
            idRes == viewConversationFilterBinding.conversationFilterUnreadChip.id -> ConversationFilter.Type.UNREAD_MESSAGE
            else -> null
        }
    }

    fun setOnConversationFilterCheckedChangeListener(
        onConversationFilterTypeCheckedChangeListener: (ConversationFilter.Type) -> Unit
    ) {
        this.onConversationFilterCheckedChangeListener = onConversationFilterTypeCheckedChangeListener
    }
}
