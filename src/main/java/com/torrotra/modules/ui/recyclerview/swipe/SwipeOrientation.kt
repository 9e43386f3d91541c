/*
 * Two swipe directions, each carrying the matching ItemTouchHelper direction flag.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import androidx.recyclerview.widget.ItemTouchHelper

enum class SwipeOrientation(@SwipeOrientationType val value: Int) {
    LEFT(ItemTouchHelper.LEFT),
    RIGHT(ItemTouchHelper.RIGHT)
}
