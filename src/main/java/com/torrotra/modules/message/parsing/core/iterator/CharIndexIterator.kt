/*
 * Pairs each character of a sequence with its index by advancing a character iterator and the
 * index range together; hasNext consults only the character side.
 */
package com.torrotra.modules.message.parsing.core.iterator

import com.torrotra.modules.message.parsing.core.domain.CharIndex

class CharIndexIterator(private val charSequence: CharSequence): Iterator<CharIndex> {
    private val charIterator = charSequence.iterator()
    private val indexIterator = charSequence.indices.iterator()

    override fun hasNext(): Boolean {
        return charIterator.hasNext()
    }

    override fun next(): CharIndex {
        return CharIndex(charIterator.nextChar(), indexIterator.nextInt())
    }
}
