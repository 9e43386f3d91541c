/*
 * Represents one log entry as a sealed hierarchy of three variants (throwable only, message only,
 * or both), each built through an overloaded companion invoke, so a call like Log(...) gets its
 * variant from the argument types. Each variant lazily builds one text joining date-time,
 * priority, tag and its payload, and toString returns that cached text.
 */
package com.torrotra.modules.logging.domain

import java.time.OffsetDateTime

/**
 * The private constructor means only the nested variants can extend Log.
 */
sealed class Log private constructor(
    open val dateTime: OffsetDateTime,
    open val priority: Priority,
    open val tag: Tag
) {
    abstract val string: String

    class ThrowableLog(
        override val dateTime: OffsetDateTime,
        override val priority: Priority,
        override val tag: Tag,
        val throwable: Throwable
    ) : Log(dateTime, priority, tag) {
        override val string by lazy {
            "$dateTime $priority $tag ${throwable.stackTraceToString()}"
        }
    }

    class MessageLog(
        override val dateTime: OffsetDateTime,
        override val priority: Priority,
        override val tag: Tag,
        val message: Message
    ) : Log(dateTime, priority, tag) {
        override val string by lazy { "$dateTime $priority $tag $message" }
    }

    class ExceptionAndMessageLog(
        override val dateTime: OffsetDateTime,
        override val priority: Priority,
        override val tag: Tag,
        val throwable: Throwable,
        val message: Message
    ) : Log(dateTime, priority, tag) {
        /**
         * stackTraceToString spans several lines, so this text puts the message on the first line
         * and the trace after it.
         */
        override val string by lazy {
            "$dateTime $priority $tag $message ${throwable.stackTraceToString()}"
        }
    }

    companion object {
        operator fun invoke(
            dateTime: OffsetDateTime,
            priority: Priority,
            tag: Tag,
            throwable: Throwable
        ): Log = ThrowableLog(dateTime, priority, tag, throwable)

        operator fun invoke(dateTime: OffsetDateTime, priority: Priority, tag: Tag, message: Message): Log =
            MessageLog(dateTime, priority, tag, message)

        operator fun invoke(
            dateTime: OffsetDateTime,
            priority: Priority,
            tag: Tag,
            throwable: Throwable,
            message: Message
        ): Log = ExceptionAndMessageLog(dateTime, priority, tag, throwable, message)
    }

    override fun toString(): String = string
}
