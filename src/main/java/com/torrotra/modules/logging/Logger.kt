/*
 * Defines the logging API that callers use, with six severity levels, each offered with a
 * throwable, a format message with its arguments, or both.
 */
package com.torrotra.modules.logging

interface Logger {

    /**
     * LoggersWrapper answers this with a new instance that carries the given tag and leaves the
     * receiver's tag unchanged.
     */
    fun tag(tag: String): Logger

    fun v(t: Throwable)
    fun v(message: String, vararg args: Any?)
    fun v(t: Throwable, message: String, vararg args: Any?)

    fun d(t: Throwable)
    fun d(message: String, vararg args: Any?)
    fun d(t: Throwable, message: String, vararg args: Any?)

    fun i(t: Throwable)
    fun i(message: String, vararg args: Any?)
    fun i(t: Throwable, message: String, vararg args: Any?)

    fun w(t: Throwable)
    fun w(message: String, vararg args: Any?)
    fun w(t: Throwable, message: String, vararg args: Any?)

    fun e(t: Throwable)
    fun e(message: String, vararg args: Any?)
    fun e(t: Throwable, message: String, vararg args: Any?)

    fun f(t: Throwable)
    fun f(message: String, vararg args: Any?)
    fun f(t: Throwable, message: String, vararg args: Any?)
}
