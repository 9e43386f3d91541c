/*
 * Sends each Logger call to every SubLogger in a list, in list order, together with the wrapper's
 * Tag. A format string and its arguments are packed into one Message per call, and that same
 * instance goes to every sub-logger. Tagging creates a new wrapper that shares the same sub-logger
 * list, so tagged and untagged loggers write to the same destinations.
 */
package com.torrotra.modules.logging

import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag

/**
 * Both fields are read-only after construction, so an instance never changes, and an empty
 * subLoggers list turns every call into a no-op.
 */
class LoggersWrapper(
    private val tag: Tag = Tag(),
    private val subLoggers: List<SubLogger>
) : Logger {

    /**
     * Builds a sibling from Tag(tag) and the same list reference instead of changing this one, so
     * existing holders of this logger keep their old tag.
     */
    override fun tag(tag: String): Logger =
        LoggersWrapper(Tag(tag), subLoggers)

    override fun v(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.v(tag, t)
        }
    }

    override fun v(t: Throwable, message: String, vararg args: Any?) {
        // The vararg array is spread again into Message's own vararg. Without the spread operator,
        // Message would receive the whole array as a single argument.
        val fullMessage = Message(message, *args)
        // If a sub-logger throws, the loop stops and the later sub-loggers never receive this
        // entry.
        for (subLogger in subLoggers) {
            subLogger.v(tag, t, fullMessage)
        }
    }

    override fun v(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.v(tag, fullMessage)
        }
    }

    override fun d(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.d(tag, t)
        }
    }

    override fun d(t: Throwable, message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.d(tag, t, fullMessage)
        }
    }

    override fun d(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.d(tag, fullMessage)
        }
    }
    override fun i(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.i(tag, t)
        }
    }

    override fun i(t: Throwable, message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.i(tag, t, fullMessage)
        }
    }

    override fun i(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.i(tag, fullMessage)
        }
    }

    override fun w(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.w(tag, t)
        }
    }

    override fun w(t: Throwable, message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.w(tag, t, fullMessage)
        }
    }

    override fun w(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.w(tag, fullMessage)
        }
    }

    override fun e(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.e(tag, t)
        }
    }

    override fun e(t: Throwable, message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.e(tag, t, fullMessage)
        }
    }

    override fun e(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.e(tag, fullMessage)
        }
    }

    override fun f(t: Throwable) {
        for (subLogger in subLoggers) {
            subLogger.f(tag, t)
        }
    }

    override fun f(t: Throwable, message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.f(tag, t, fullMessage)
        }
    }

    override fun f(message: String, vararg args: Any?) {
        val fullMessage = Message(message, *args)
        for (subLogger in subLoggers) {
            subLogger.f(tag, fullMessage)
        }
    }

    /**
     * Two wrappers are equal when their tags are equal and their sub-logger lists hold equal
     * elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoggersWrapper

        if (tag != other.tag) return false
        if (subLoggers != other.subLoggers) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal wrappers get equal hashes. For
     * example, a tag hash of 2 and a list hash of 5 give 31*2+5 = 67.
     */
    override fun hashCode(): Int =
        31 * tag.hashCode() + subLoggers.hashCode()
}
