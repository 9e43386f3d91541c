package com.torrotra.modules.logging.log.buffering.standard

import com.torrotra.modules.logging.domain.Log
import com.torrotra.modules.logging.log.buffering.LogBufferingInterface

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.collections.removeAll

/**
 * Queue methods come from an unbounded ConcurrentLinkedQueue, so add never returns false.
 */
internal class StandardLogBuffering : LogBufferingInterface, Queue<Log> by ConcurrentLinkedQueue() {

    // Hands every buffered log to the consumer and removes it from the queue.
    override fun consumeAll(consumer: (Log) -> Unit) {
        removeAll {
            // If the consumer throws, this log stays queued.
            consumer(it)
            true
        }
    }

}
