package com.torrotra.modules.logging

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * The app-wide logger, with the calls of Logger as static functions for Java callers. Sub-loggers
 * are injected by their providers; each call builds a LoggersWrapper over them, so the inferred
 * tag names the calling class.
 */
object Log : DependencyContainer.Multiple<SubLogger>() {

    internal val loggersWrapper: Logger
        get() = LoggersWrapper(subLoggers = get())

    @JvmStatic fun tag(tag: String): Logger = loggersWrapper.tag(tag)

    @JvmStatic fun v(t: Throwable) = loggersWrapper.v(t)
    @JvmStatic fun v(message: String, vararg args: Any?) = loggersWrapper.v(message, *args)
    @JvmStatic fun v(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.v(t, message, *args)

    @JvmStatic fun d(t: Throwable) = loggersWrapper.d(t)
    @JvmStatic fun d(message: String, vararg args: Any?) = loggersWrapper.d(message, *args)
    @JvmStatic fun d(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.d(t, message, *args)

    @JvmStatic fun i(t: Throwable) = loggersWrapper.i(t)
    @JvmStatic fun i(message: String, vararg args: Any?) = loggersWrapper.i(message, *args)
    @JvmStatic fun i(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.i(t, message, *args)

    @JvmStatic fun w(t: Throwable) = loggersWrapper.w(t)
    @JvmStatic fun w(message: String, vararg args: Any?) = loggersWrapper.w(message, *args)
    @JvmStatic fun w(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.w(t, message, *args)

    @JvmStatic fun e(t: Throwable) = loggersWrapper.e(t)
    @JvmStatic fun e(message: String, vararg args: Any?) = loggersWrapper.e(message, *args)
    @JvmStatic fun e(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.e(t, message, *args)

    @JvmStatic fun f(t: Throwable) = loggersWrapper.f(t)
    @JvmStatic fun f(message: String, vararg args: Any?) = loggersWrapper.f(message, *args)
    @JvmStatic fun f(t: Throwable, message: String, vararg args: Any?) = loggersWrapper.f(t, message, *args)
}
