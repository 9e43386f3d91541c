/*
 * Acts as a pushed node in the checkpoint stack: reads pass through to the node beneath, and each
 * element is recorded so that pop can build a replay node that restores the position held at push
 * time.
 */
package com.torrotra.modules.message.parsing.core.iterator

// Records every element read after it was pushed, so that popping can replay them.
internal class Checkpoint<T : P, P>(
    lastCheckpoint: CheckpointInterface<T, P>
) : CheckpointInterface<T, P>() {
    var lastCheckpoint: CheckpointInterface<T, P> = lastCheckpoint
    private var history: MutableList<T> = mutableListOf()
    /**
     * Captured at push time so the replay node built by pop can restore the previous value the
     * iterator had then.
     */
    private var lastCheckpointPrevious: P = this.lastCheckpoint.previous

    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return lastCheckpoint.hasNext(ignoreLimitation)
    }

    override fun next(ignoreLimitation: Boolean): Pair<T, Checkpoint<T, P>> {
        val pair = lastCheckpoint.next(ignoreLimitation)
        history.add(pair.first)

        lastCheckpoint = pair.second
        return pair.first to this
    }

    override fun pop(): PoppedCheckpoint<T, P> {
        return PoppedCheckpoint(lastCheckpointPrevious, history.iterator(), lastCheckpoint)
    }

    override val previous: P
        get() = lastCheckpoint.previous

    override fun delete(): CheckpointInterface<T, P> {
        return lastCheckpoint
    }
}
