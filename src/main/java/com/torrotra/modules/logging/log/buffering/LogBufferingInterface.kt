/*
 * Contract for buffering Log entries and draining them to a consumer.
 */
package com.torrotra.modules.logging.log.buffering

import com.torrotra.modules.logging.domain.Log

interface LogBufferingInterface {
    fun add(element: Log): Boolean
    fun consumeAll(consumer: (Log) -> Unit)
}
