/*
 * Forms the bottom of the checkpoint stack, passing reads straight to the source iterator and
 * always naming itself as the next top.
 */
package com.torrotra.modules.message.parsing.core.iterator

import kotlin.Pair

internal class InitialCheckpoint<T : P, P>(
    private val iterator: LimitablePreviousIterator<T, P>
): CheckpointInterface<T, P>() {
    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return iterator.hasNext(ignoreLimitation)
    }

    override fun next(ignoreLimitation: Boolean): Pair<T, InitialCheckpoint<T, P>> {
        return iterator.next(ignoreLimitation) to this
    }

    /**
     * There is no earlier position to rewind to and no node beneath to expose, so pop and delete
     * with no pushed checkpoint throw.
     */
    override fun pop(): Nothing {
        throw InitialCheckpointPoppedException()
    }

    override fun delete(): Nothing {
        throw InitialCheckpointDeletedException()
    }

    override val previous: P
        get() = iterator.previous

    class InitialCheckpointPoppedException : Exception("Can not pop initial checkpoint")
    class InitialCheckpointDeletedException : Exception("Can not delete initial checkpoint")

}
