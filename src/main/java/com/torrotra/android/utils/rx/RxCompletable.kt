package com.torrotra.android.utils.rx

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rx.Completable
import rx.subscriptions.Subscriptions

/**
 * A Completable that runs the suspending block on subscription, on the default dispatcher, and
 * completes when it returns (its result is dropped) or fails with its error. Unsubscribing cancels
 * the block.
 */
fun rxCompletable(block: suspend CoroutineScope.() -> Any?): Completable = Completable.create { subscriber ->
    val job = CoroutineScope(Dispatchers.default).launch {
        try {
            block()
        } catch (throwable: Throwable) {
            if (isActive) subscriber.onError(throwable)
            return@launch
        }
        subscriber.onCompleted()
    }
    subscriber.onSubscribe(Subscriptions.create { job.cancel() })
}
