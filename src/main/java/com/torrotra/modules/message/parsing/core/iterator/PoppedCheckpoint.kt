/*
 * Takes a popped checkpoint's place; previous starts at the value saved at push time and then
 * follows each element returned.
 */
package com.torrotra.modules.message.parsing.core.iterator

// Replays the elements recorded by a popped checkpoint before continuing with the underlying one.
internal class PoppedCheckpoint<T : P, P>(
    override var previous: P,
    historyIterator: Iterator<T>,
    var lastCheckpoint: CheckpointInterface<T, P>,
) : CheckpointInterface<T, P>() {
    val historyIterator: Iterator<T>

    init {
        this.historyIterator = historyIterator
    }

    override fun pop(): CheckpointInterface<T, P> {
        // Not a pushed checkpoint itself, so a further pop is passed to the node beneath.
        return lastCheckpoint.pop()
    }

    override fun delete(): CheckpointInterface<T, P> {
        // Deleting removes the checkpoint beneath but keeps this node, so the unreplayed elements
        // are still served.
        lastCheckpoint = lastCheckpoint.delete()
        return this
    }

    override fun hasNext(ignoreLimitation: Boolean): Boolean {
        return historyIterator.hasNext() || lastCheckpoint.hasNext(ignoreLimitation)
    }

    override fun next(ignoreLimitation: Boolean): Pair<T, CheckpointInterface<T, P>> {
        val result: T
        val nextCheckpoint: CheckpointInterface<T, P>
        if (historyIterator.hasNext()) {
            result = historyIterator.next()
            nextCheckpoint = if (historyIterator.hasNext()) {
                this
            } else {
                // The last recorded element hands control back to the wrapped node, so this node
                // leaves the stack.
                lastCheckpoint
            }
        } else {
            val pair = lastCheckpoint.next(ignoreLimitation)
            result = pair.first
            nextCheckpoint = pair.second
        }

        previous = result

        return result to nextCheckpoint
    }
}
