/*
 * Iterator that also exposes a previous value of the supertype P.
 */
package com.torrotra.modules.message.parsing.core.iterator

interface PreviousIterator<T : P, P>: Iterator<T> {
    val previous: P
}
