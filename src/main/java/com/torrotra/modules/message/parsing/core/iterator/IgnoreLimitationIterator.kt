/*
 * Wraps a limitable iterator and always passes ignoreLimitation = true, whatever the caller asks,
 * so any limit in the wrapped iterator is bypassed.
 */
package com.torrotra.modules.message.parsing.core.iterator

class IgnoreLimitationIterator<T : P, P>(val iterator: LimitablePreviousIterator<T, P>): LimitablePreviousIterator<T, P> {
    override fun next(ignoreLimitation: Boolean): T {
        return iterator.next(true)
    }

    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return iterator.hasNext(true)
    }

    override val previous: P
        get() = iterator.previous

}
