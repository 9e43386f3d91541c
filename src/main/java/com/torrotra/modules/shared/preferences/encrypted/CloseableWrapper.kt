/*
 * Holds a sensitive value for one use and wipes it on close: byte arrays are zero-filled, char
 * arrays overwritten with one fixed character, collections emptied. The companion's invoke
 * overloads pick the subclass by argument type.
 */
package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.logging.Log

import java.io.Closeable

/**
 * Simple wrapper class, designed to securely and reliably handle single-use values.
 */
abstract class CloseableWrapper<out T> private constructor(
    private val value: T
) : Closeable {
    private var isClosed: Boolean = false

    inline fun <R> use(closure: (T) -> R): R {
        // The cast selects the standard Closeable.use extension rather than this member, which
        // closes the wrapper even if the closure throws.
        return (this as Closeable).use { closure(unwrap()) }
    }

    fun unwrap(): T {
        // Reading after close only logs a warning; the returned value is then already wiped.
        if (isClosed) {
            Log.w(ClosedCloseableUsage())
        }

        return value
    }

    override fun close() {
        closeInternal()
        // Set after wiping, so it stays false if closeInternal throws.
        isClosed = true
    }

    abstract fun closeInternal()

    companion object {
        operator fun invoke(key: kotlin.ByteArray): CloseableWrapper<kotlin.ByteArray> = ByteArray(key)

        operator fun invoke(key: kotlin.CharArray): CloseableWrapper<kotlin.CharArray> = CharArray(key)

        operator fun <C : kotlin.collections.MutableCollection<*>> invoke(key: C): CloseableWrapper<C> =
            MutableCollection(key)
    }

    class ByteArray(private val value: kotlin.ByteArray) : CloseableWrapper<kotlin.ByteArray>(value) {
        override fun closeInternal() {
            value.fill(0)
        }
    }

    class CharArray(private val value: kotlin.CharArray) : CloseableWrapper<kotlin.CharArray>(value) {
        override fun closeInternal() {
            value.fill('0')
        }
    }

    class MutableCollection<out C : kotlin.collections.MutableCollection<*>>(private val value: C) :
        CloseableWrapper<C>(value) {
        override fun closeInternal() {
            value.clear()
        }
    }
}
