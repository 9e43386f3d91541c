package com.torrotra.android.utils.rx

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.Subscriptions

/**
 * A Single that runs the suspending block on subscription, on the default dispatcher, and emits
 * its result (null included) or its error. Unsubscribing cancels the block.
 */
fun <T> rxSingle(block: suspend CoroutineScope.() -> T): Single<T> = Single.create { subscriber ->
    val job = CoroutineScope(Dispatchers.default).launch {
        val result = try {
            block()
        } catch (throwable: Throwable) {
            if (!subscriber.isUnsubscribed) subscriber.onError(throwable)
            return@launch
        }
        if (!subscriber.isUnsubscribed) subscriber.onSuccess(result)
    }
    subscriber.add(Subscriptions.create { job.cancel() })
}
