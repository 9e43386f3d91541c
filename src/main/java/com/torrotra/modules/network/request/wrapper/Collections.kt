/*
 * Operator overloads that join single items and collections into a new ArrayList, in left-to-right
 * order.
 */
package com.torrotra.modules.network.request.wrapper

internal operator fun <T> T.plus(another: T): List<T> {
    return ArrayList<T>().apply {
        add(this@plus)
        add(another)
    }
}

internal operator fun <T> T.plus(another: Iterable<T>): List<T> =
    ArrayList<T>().apply {
        add(this@plus)
        addAll(another)
    }

/**
 * Copies the receiver first, so the original collection is never mutated by appending.
 */
internal operator fun <T> Collection<T>.plus(another: T): List<T> =
    ArrayList(this).apply {
        add(another)
    }

internal operator fun <T> Collection<T>.plus(another: Iterable<T>): List<T> =
    ArrayList(this).apply {
        addAll(another)
    }
