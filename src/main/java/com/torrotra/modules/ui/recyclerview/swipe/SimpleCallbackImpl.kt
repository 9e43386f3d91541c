/*
 * Adapts swipe configurations keyed by SwipeOrientation to ItemTouchHelper. The map decides, per
 * item, which directions may be swiped, what is drawn beside a sliding item, and what happens
 * after a completed swipe. Dragging is disabled, and the helper built by the factory wraps this
 * same callback.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SimpleCallbackImpl(
    private val orientedSwipeConfigurations: Map<SwipeOrientation, SwipeConfiguration>,
    itemTouchHelperFactory: (SimpleCallback) -> ItemTouchHelper = { ItemTouchHelper(it) }
) : SimpleCallback(0, 0) {

    // Lazy because the factory needs the finished callback; onSwiped reuses the same helper.
    val itemTouchHelper: ItemTouchHelper by lazy { itemTouchHelperFactory(this) }

    // Replaces the zero swipe flags given to the superclass, so each item's swipe directions come
    // from the map.
    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder
    ): Int = orientedSwipeConfigurations.toSwipeOrientations(viewHolder)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // An item at rest has no side to decorate, so only the default drawing runs.
        if (dX == 0f) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        val orientedSwipeConfiguration = orientedSwipeConfigurations.getOrientedSwipeConfiguration(dX)
        // With no configuration for the side being swiped towards, neither the decoration nor the
        // default translation is drawn.
        if (orientedSwipeConfiguration != null) {
            draw(viewHolder, orientedSwipeConfiguration.first, orientedSwipeConfiguration.second, dX, canvas)
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        when (direction) {
            // A direction with no configuration, or any direction other than LEFT or RIGHT, ends
            // the method without calling a listener.
            ItemTouchHelper.LEFT -> orientedSwipeConfigurations[SwipeOrientation.LEFT] ?: return
            ItemTouchHelper.RIGHT -> orientedSwipeConfigurations[SwipeOrientation.RIGHT] ?: return
            else -> return
        }.swipeListener?.invoke(viewHolder)?.run {
            // Only a listener that returns true makes the helper treat the item view as detached;
            // false skips that call.
            if (this) {
                itemTouchHelper.onChildViewDetachedFromWindow(viewHolder.itemView)
            }
        }
    }
}
