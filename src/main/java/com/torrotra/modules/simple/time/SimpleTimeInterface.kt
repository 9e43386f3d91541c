/*
 * Abstraction over the wall-clock millisecond reading, so callers can substitute a source.
 */
package com.torrotra.modules.simple.time

interface SimpleTimeInterface {

    fun currentTimeMillis(): Long
}
