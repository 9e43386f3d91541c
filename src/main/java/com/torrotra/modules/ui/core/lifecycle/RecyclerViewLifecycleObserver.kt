package com.torrotra.modules.ui.core.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView lifecycle observer
 * to unset the [RecyclerView] Adapter when the owner is destroyed.
 */
class RecyclerViewLifecycleObserver constructor(
    private val recyclerView: RecyclerView
) : DefaultLifecycleObserver {

    /**
     * Clearing the adapter on destroy detaches it from this RecyclerView, so an adapter that
     * outlives the owner no longer observes it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        recyclerView.adapter = null
    }
}
