package com.torrotra.modules.ui.conversations

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the list at its top when a conversation arrives at or moves to the first row while the
 * top was showing, so the newest conversation stays in view.
 */
internal class ConversationAdapterDataObserver(
    private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) scrollToTopIfShowingTop()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (toPosition == 0) scrollToTopIfShowingTop()
    }

    private fun scrollToTopIfShowingTop() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            recyclerView.scrollToPosition(0)
        }
    }
}
