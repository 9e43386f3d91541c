/*
 * Adds a checkpoint stack: push marks the position, pop rewinds, delete discards.
 */
package com.torrotra.modules.message.parsing.core.iterator

interface HistoryIterator<T : P, P> : LimitablePreviousIterator<T, P> {
    fun pushCheckpoint()
    fun popCheckpoint()
    fun deleteCheckpoint()
}
