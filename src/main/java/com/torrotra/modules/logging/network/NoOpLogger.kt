package com.torrotra.modules.logging.network

import com.torrotra.modules.logging.Logger

/**
 * Drops every call; tagging returns the same instance.
 */
internal object NoOpLogger : Logger {
    override fun tag(tag: String): Logger = this

    override fun v(t: Throwable) = Unit
    override fun v(message: String, vararg args: Any?) = Unit
    override fun v(t: Throwable, message: String, vararg args: Any?) = Unit

    override fun d(t: Throwable) = Unit
    override fun d(message: String, vararg args: Any?) = Unit
    override fun d(t: Throwable, message: String, vararg args: Any?) = Unit

    override fun i(t: Throwable) = Unit
    override fun i(message: String, vararg args: Any?) = Unit
    override fun i(t: Throwable, message: String, vararg args: Any?) = Unit

    override fun w(t: Throwable) = Unit
    override fun w(message: String, vararg args: Any?) = Unit
    override fun w(t: Throwable, message: String, vararg args: Any?) = Unit

    override fun e(t: Throwable) = Unit
    override fun e(message: String, vararg args: Any?) = Unit
    override fun e(t: Throwable, message: String, vararg args: Any?) = Unit

    override fun f(t: Throwable) = Unit
    override fun f(message: String, vararg args: Any?) = Unit
    override fun f(t: Throwable, message: String, vararg args: Any?) = Unit
}
