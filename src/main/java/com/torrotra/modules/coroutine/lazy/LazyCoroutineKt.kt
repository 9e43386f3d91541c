/*
 * Builds LazyCoroutine instances, adapting no-argument blocks to take Unit, which can then be
 * invoked without an argument.
 */
@file:JvmName("LazyCoroutineKt")

package com.torrotra.modules.coroutine.lazy

fun<S, T> lazyCoroutine(block: suspend (S) -> T): LazyCoroutine<S, T> {
    return LazyCoroutine(block)
}

fun<T> lazyCoroutine(block: suspend () -> T): LazyCoroutine<Unit, T> {
    return LazyCoroutine { block() }
}

suspend operator fun <T> LazyCoroutine<Unit, T>.invoke(): T {
    return invoke(Unit)
}
