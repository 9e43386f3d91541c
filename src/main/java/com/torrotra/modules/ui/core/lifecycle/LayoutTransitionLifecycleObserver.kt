package com.torrotra.modules.ui.core.lifecycle

import android.animation.LayoutTransition
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The LayoutTransition lifecycle observer
 * to set the [ViewGroup] transition when the owner resumes and unset it when the owner pauses.
 */
class LayoutTransitionLifecycleObserver constructor(
    private val viewGroup: ViewGroup
) : DefaultLifecycleObserver {

    /**
     * A new LayoutTransition is set on each resume, so child additions and removals animate only
     * while the owner is resumed. Clearing it on pause stops this.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewGroup.layoutTransition = LayoutTransition()
    }

    override fun onPause(owner: LifecycleOwner) {
        viewGroup.layoutTransition = null
    }
}
