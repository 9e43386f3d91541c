package com.torrotra.modules.ui.core.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView.Adapter data observer lifecycle observer
 * to register it on the adapter when the owner starts and remove it when the owner stops.
 */
class AdapterDataObserverLifecycleObserver constructor(
    private val adapter: RecyclerView.Adapter<*>,
    private val adapterDataObserver: RecyclerView.AdapterDataObserver
) : DefaultLifecycleObserver {

    /**
     * Registration must stay paired with onStop. The adapter's observable throws if this observer
     * is registered twice or unregistered when it was never registered.
     */
    override fun onStart(owner: LifecycleOwner) {
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onStop(owner: LifecycleOwner) {
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }
}
