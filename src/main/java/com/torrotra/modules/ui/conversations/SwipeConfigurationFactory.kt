/*
 * Builds the two SwipeConfiguration objects for conversation rows: a left swipe showing mute or
 * unmute and a right swipe showing hide. Padding and background color are resolved from the
 * Context once, when each configuration is created, while icons come from iconGetter lambdas run
 * per ViewHolder. Enablement checks and the swipe action are the caller's lambdas passed through
 * unchanged.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.torrotra.modules.ui.recyclerview.swipe.IconConfiguration
import com.torrotra.modules.ui.recyclerview.swipe.SwipeConfiguration

object SwipeConfigurationFactory {
    /**
     * isMuted is consulted only to choose the icon; it does not change which listener runs.
     */
    internal fun createLeftSwipeConfiguration(
            context: Context,
            isMuted: (ViewHolder) -> Boolean,
            isSwipeEnabled: (ViewHolder) -> Boolean,
            swipeListener: (ViewHolder) -> Boolean
    ): SwipeConfiguration = object : SwipeConfiguration {
        override val iconConfiguration: IconConfiguration = object : IconConfiguration {
            override val iconPadding: Int = context.resources
                    .getDimensionPixelSize(R.dimen.conversation_swipe_icon_padding)
            // Evaluated per row on each call, so a muted row shows the unmute drawable and any
            // other row shows mute; getDrawable can return null.
            override val iconGetter: (ViewHolder) -> Drawable? = { viewHolder ->
                getDrawable(context,
                        if (isMuted(viewHolder)) R.drawable.ic_conversation_swipe_unmute
                        else R.drawable.ic_conversation_swipe_mute)
            }
        }

        @ColorInt
        override val backgroundColor: Int = getColor(context, R.color.primary_electricity_minus_21)

        override val isSwipeEnabled: (ViewHolder) -> Boolean = isSwipeEnabled

        override val swipeListener: (ViewHolder) -> Boolean = swipeListener
    }

    internal fun createRightSwipeConfiguration(
            context: Context,
            isSwipeEnabled: (ViewHolder) -> Boolean,
            swipeListener: (ViewHolder) -> Boolean
    ): SwipeConfiguration = object : SwipeConfiguration {
        override val iconConfiguration: IconConfiguration = object : IconConfiguration {
            override val iconPadding: Int = context.resources
                    .getDimensionPixelSize(R.dimen.conversation_swipe_icon_padding)
            // Ignores the ViewHolder, so every row gets the same hide drawable.
            override val iconGetter: (ViewHolder) -> Drawable? =
                    { getDrawable(context, R.drawable.ic_conversation_swipe_hide) }
        }

        @ColorInt
        override val backgroundColor: Int = getColor(context, R.color.primary_electricity_plus_21)

        override val isSwipeEnabled: (ViewHolder) -> Boolean = isSwipeEnabled

        override val swipeListener: (ViewHolder) -> Boolean = swipeListener
    }
}
