/*
 * Halts ordinary iteration after an element for which isLast holds.
 */
package com.torrotra.modules.message.parsing.core.iterator

open class LimitingIterator<T : P, P>(
    private val iterator: LimitablePreviousIterator<T, P>,
    private val isLast: (P) -> Boolean
): LimitablePreviousIterator<T, P> {
    /**
     * Starts true when the wrapped iterator's current previous value already counts as last.
     */
    var hasFoundLast: Boolean = isLast(previous)

    fun hasFoundLast() = hasFoundLast

    final override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return (ignoreLimitation || !hasFoundLast) && iterator.hasNext(ignoreLimitation)
    }

    final override fun next(ignoreLimitation: Boolean): T {
        if(!ignoreLimitation && hasFoundLast) {
            throw NoSuchElementException("hasFoundLast == true, hasNext() must be called prior to calling next()")
        } else {
            val result = iterator.next(ignoreLimitation)
            // Recomputed even when ignoring the limit; e.g. isLast on ';' over "a;b": after ';'
            // hasNext() is false, yet next(true) returns b and clears the flag.
            hasFoundLast = isLast(result)

            return result
        }
    }

    final override val previous: P
        get() = iterator.previous
}
