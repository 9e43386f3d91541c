/*
 * Implements checkpointing by holding the top node of a stack whose base wraps the source
 * iterator; every operation delegates to that top node and replaces it with whatever node it
 * returns.
 */
package com.torrotra.modules.message.parsing.core.iterator

class HistoryIteratorImpl<T : P, P>(
    iterator: LimitablePreviousIterator<T, P>
) : HistoryIterator<T, P> {
    private var lastCheckpoint: CheckpointInterface<T, P> = InitialCheckpoint(iterator)

    override fun pushCheckpoint() {
        lastCheckpoint = Checkpoint(lastCheckpoint)
    }

    override fun popCheckpoint() {
        lastCheckpoint = lastCheckpoint.pop()
    }

    override fun deleteCheckpoint() {
        lastCheckpoint = lastCheckpoint.delete()
    }

    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return lastCheckpoint.hasNext(ignoreLimitation)
    }

    override fun next(ignoreLimitation: Boolean): T {
        val pair = lastCheckpoint.next(ignoreLimitation)
        val result = pair.first
        // Adopt the returned node, so a replay node that has used up its history drops out of the
        // stack.
        lastCheckpoint = pair.second

        return result
    }

    override val previous: P
        get() = lastCheckpoint.previous
}
