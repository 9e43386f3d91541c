package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Events are nullable; collectors must handle null values.
 */
interface ApplicationLifecycle {

    /** Application ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY [Lifecycle.Event] flow*/
    val applicationLifecycleEventFlow: Flow<Lifecycle.Event?>
}
