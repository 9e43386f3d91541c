/*
 * Adds checkpoint support to the limiting iterator, keeping the stop flag consistent when the
 * stack rewinds.
 */
package com.torrotra.modules.message.parsing.core.iterator

class LimitingHistoryIterator<T : P, P>(
    private val iterator: HistoryIterator<T, P>,
    private val isLast: (P) -> Boolean,
) : LimitingIterator<T, P>(iterator, isLast), HistoryIterator<T, P> {
    // Number of checkpoints pushed after the limit was reached; popping past them clears the limit.
    private var checkpointsSinceFoundLast = 0
    override fun pushCheckpoint() {
        if(hasFoundLast) {
            checkpointsSinceFoundLast++
        }

        iterator.pushCheckpoint()
    }

    override fun popCheckpoint() {
        if(hasFoundLast) {
            if (checkpointsSinceFoundLast > 0) {
                checkpointsSinceFoundLast--
            } else {
                // A checkpoint pushed before the limit was hit rewinds to before the last element,
                // so reading may continue; e.g. limit hit, push, pop keeps the flag, a second pop
                // clears it.
                hasFoundLast = false
                checkpointsSinceFoundLast = 0
            }
        }

        iterator.popCheckpoint()
    }

    override fun deleteCheckpoint() {
        if(hasFoundLast && checkpointsSinceFoundLast > 0) {
            checkpointsSinceFoundLast--
        }
        iterator.deleteCheckpoint()
    }
}
