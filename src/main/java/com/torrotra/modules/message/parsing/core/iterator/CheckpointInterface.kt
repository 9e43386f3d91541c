/*
 * Checkpoint stack node: next returns the element and the node that becomes the new top.
 */
package com.torrotra.modules.message.parsing.core.iterator

internal abstract class CheckpointInterface<T : P, P>: LimitableIterator<Pair<T, CheckpointInterface<T, P>>> {
    abstract val previous: P
    abstract fun pop(): CheckpointInterface<T, P>
    abstract fun delete(): CheckpointInterface<T, P>
}
