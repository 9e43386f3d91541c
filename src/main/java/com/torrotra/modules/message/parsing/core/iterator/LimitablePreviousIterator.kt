/*
 * Combines the limitable iterator with access to the previous value.
 */
package com.torrotra.modules.message.parsing.core.iterator

interface LimitablePreviousIterator<T : P, P>: LimitableIterator<T>, PreviousIterator<T, P>
