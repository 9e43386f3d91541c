/*
 * Turns an element iterator into a sequence of cursors, each holding a fixed window of
 * neighbouring elements, with null where the source has run out.
 */
package com.torrotra.modules.message.parsing.core.iterator

import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor

class CursorIterator<T>(iterator: Iterator<T>) : PreviousIterator<Cursor<T>, PreviousCursor<T>> {
    val iterator: Iterator<T> = iterator
    /**
     * Construction eagerly reads up to four source elements; after that each next reads at most
     * one more.
     */
    override var previous: PreviousCursor<T> = PreviousCursor(
        null,
        null,
        if (iterator.hasNext()) iterator.next() else null,
        if (iterator.hasNext()) iterator.next() else null,
        if (iterator.hasNext()) iterator.next() else null,
        if (iterator.hasNext()) iterator.next() else null
    )

    override fun hasNext(): Boolean {
        return previous.nPlusOne != null || iterator.hasNext()
    }

    override fun next(): Cursor<T> {
        val n = previous.n
        // Throws once nPlusOne is null; e.g. over a, b, c, d, e, construction reads a to d and the
        // first next reads e.
        val nPlusOne = previous.nPlusOne ?: throw NoSuchElementException()
        val nPlusTwo = previous.nPlusTwo
        val nPlusThree = previous.nPlusThree
        val nPlusFour = previous.nPlusFour
        val nPlusFive = if (iterator.hasNext()) iterator.next() else null

        val result = Cursor(n, nPlusOne, nPlusTwo, nPlusThree, nPlusFour, nPlusFive)

        previous = result

        return result
    }
}
