/*
 * Iterator whose plain next and hasNext default to the limited form, ignoreLimitation = false.
 */
package com.torrotra.modules.message.parsing.core.iterator

interface LimitableIterator<T>: Iterator<T> {
    fun next(ignoreLimitation: Boolean): T
    fun hasNext(ignoreLimitation: Boolean): Boolean

    override fun next(): T {
        return next(false)
    }

    override fun hasNext(): Boolean {
        return hasNext(false)
    }
}
