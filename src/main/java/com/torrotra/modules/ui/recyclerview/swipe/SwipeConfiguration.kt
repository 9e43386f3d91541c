/*
 * Describes one swipe direction: its listener, its icon, its background color and a per-item check
 * for whether swiping is enabled.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import androidx.recyclerview.widget.RecyclerView.ViewHolder

interface SwipeConfiguration {
    val swipeListener: (ViewHolder) -> Boolean
    val iconConfiguration: IconConfiguration
    val backgroundColor: Int

    val isSwipeEnabled: (ViewHolder) -> Boolean
}
