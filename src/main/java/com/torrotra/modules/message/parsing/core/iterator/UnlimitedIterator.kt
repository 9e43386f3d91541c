/*
 * Adapts a plain previous-iterator to the limitable interface by ignoring the ignoreLimitation
 * flag, so it imposes no limit of its own.
 */
package com.torrotra.modules.message.parsing.core.iterator

class UnlimitedIterator<T : P, P>(val iterator: PreviousIterator<T, P>): LimitablePreviousIterator<T, P> {
    override fun next(ignoreLimitation: Boolean): T {
        return iterator.next()
    }

    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return iterator.hasNext()
    }

    override val previous: P
        get() = iterator.previous
}
