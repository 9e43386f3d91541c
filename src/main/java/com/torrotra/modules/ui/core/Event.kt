/*
 * Wraps LiveData values so that observers using observeEvent handle each one at most once. This
 * suits one-shot actions that must not repeat when LiveData redelivers its latest value to a
 * re-subscribing observer. setEvent and postEvent wrap content on the sending side; observeEvent
 * unwraps it and skips wrappers that were already consumed.
 */
package com.torrotra.modules.ui.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import java.util.concurrent.atomic.AtomicBoolean

data class Event<out T> private constructor(val value: T) {
    /**
     * Not a constructor property, so it is left out of the data-class equals and hashCode; two
     * events with equal values compare equal whatever their consumed state.
     */
    private val hasBeenConsumed: AtomicBoolean by lazy {
        AtomicBoolean(false)
    }

    internal fun consume(onEventUnhandledContent: (T) -> Unit) {
        if (!hasBeenConsumed.get()) {
            hasBeenConsumed.set(true)
            onEventUnhandledContent(value)
        }
    }

    companion object {
        fun <T> LiveData<Event<T>>.observeEvent(
            owner: LifecycleOwner,
            onEventUnhandledContent: Observer<T>
        ) {
            this.observe(owner) {
                it.consume { content ->
                    onEventUnhandledContent.onChanged(content)
                }
            }
        }

        /**
         * Each mapped value gets a new Event, so consuming the mapped event leaves the source
         * event unconsumed, and the reverse.
         */
        fun <T, S> LiveData<Event<T>>.mapEvent(closure: (T) -> S) =
            this.map { Event(closure(it.value)) }

        fun <T> MutableLiveData<Event<T>>.postEvent(content: T) {
            this.postValue(Event(content))
        }

        fun <T> MutableLiveData<Event<T>>.setEvent(content: T) {
            this.value = Event(content)
        }
    }
}
