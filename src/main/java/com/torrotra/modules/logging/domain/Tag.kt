/*
 * Names a log's source either from a given string or from a stack trace; equality and hashing go
 * through toString, so any two tags with the same text are equal.
 */
package com.torrotra.modules.logging.domain

sealed class Tag private constructor() {
    class Literal(private val string: String) : Tag() {
        override fun toString(): String = string
    }

    /**
     * The default Throwable records the stack where the tag is constructed, so inference names the
     * code that created it.
     */
    class Inferred(throwable: Throwable = Throwable()) : Tag() {
        companion object {
            private const val LOGGING_MODULE_PACKAGE = "com.torrotra.modules.logging"
        }

        // Simple class name of the first stack frame outside the logging module
        private val inferredTag: String by lazy {
            // For a frame in com.example.MainActivity$onCreate$1 this gives MainActivity; with no
            // such frame it gives an empty tag.
            throwable.stackTrace.firstOrNull { !it.className.contains(LOGGING_MODULE_PACKAGE) }?.className
                ?.substringAfterLast('.')?.substringBefore('$') ?: ""
        }

        override fun toString(): String = inferredTag
    }

    companion object {
        operator fun invoke(tag: String): Tag = Literal(tag)
        operator fun invoke(): Tag = Inferred()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false
        if (toString() != other.toString()) return false
        return true
    }

    abstract override fun toString(): String

    override fun hashCode(): Int = toString().hashCode()
}
