/*
 * Shows one filter menu item whose checked state is drawn rather than stored. The layout is
 * inflated into this frame through the binding delegate. setChecked picks a color resource, tints
 * the icon with it and shows or hides a background view.
 */
package com.torrotra.modules.ui.conversations.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationFilterMenuItemBinding
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty

class ConversationFilterMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The delegate is given the generated inflate function and yields the binding that holds the
     * icon and background views.
     */
    private val viewConversationFilterMenuItemBinding by ViewGroupViewBindingProperty(
        ViewConversationFilterMenuItemBinding::inflate
    )

    init {
        val conversationFilterMenuItemIcon =
            viewConversationFilterMenuItemBinding.conversationFilterMenuItemIcon
    }

    /**
     * Returns a color resource id, not a resolved color, so setChecked must still resolve it
     * against this view's context.
     */
    @ColorRes
    private fun getIconColor(checked: Boolean): Int {
        return if (checked) {
            R.color.conversation_filter_menu_item_foreground_selected
        } else {
            R.color.conversation_filter_menu_item_foreground_not_selected
        }
    }

    fun setChecked(checked: Boolean) {
        // SRC_ATOP keeps the icon's own alpha and paints its opaque pixels in the chosen color;
        // each call replaces the previous filter.
        viewConversationFilterMenuItemBinding.conversationFilterMenuItemIcon.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, getIconColor(checked)),
                BlendModeCompat.SRC_ATOP
            )
        )

        // Setting isVisible to false makes the background GONE.
        viewConversationFilterMenuItemBinding.conversationFilterMenuItemBackground.isVisible =
            checked
    }
}
