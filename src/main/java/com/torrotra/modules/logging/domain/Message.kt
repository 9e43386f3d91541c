/*
 * Wraps a log text with optional format arguments, formats it lazily on first use, and compares
 * and hashes by the formatted result.
 */
package com.torrotra.modules.logging.domain

import java.util.IllegalFormatException

class Message(message: String, vararg args: Any?) {
    private val string by lazy {
        // With no args the text is used as-is, so a literal '%' in a plain message is never parsed
        // as a format.
        if (args.isEmpty()) message
        else {
            try {
                String.format(message, *args)
            } catch (invalidFormatException: IllegalFormatException) {
                // Malformed format strings are logged as their stack trace instead of failing
                invalidFormatException.let { android.util.Log.getStackTraceString(it) }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false
        if (string != other.string) return false
        return true
    }

    override fun hashCode(): Int = string.hashCode()

    override fun toString(): String = string
}
