/*
 * Implements a sub-logger that writes nothing itself and instead turns every call into a
 * timestamped Log record handed to LogBuffering. Each level (verbose, debug, info, warn, error,
 * fatal) has three overloads: throwable only, throwable plus message, and message only. Each
 * overload maps to the matching Priority and Log constructor. The timestamp is read from the
 * injected clock at call time, so a record carries the moment of the call, not of any later write.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.logging.SubLogger
import com.torrotra.modules.logging.domain.Log
import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Priority
import com.torrotra.modules.logging.domain.Tag
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * The clock defaults to DEFAULT_CLOCK, and passing a fixed Clock makes the timestamps predictable,
 * for example in tests.
 */
public class FileSubLogger(private val clock: Clock = DEFAULT_CLOCK) : SubLogger {
    override fun v(tag: Tag, t: Throwable) {
        // The clock is read anew on each call, and every instance adds to the same LogBuffering
        // rather than to a buffer of its own.
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, t))
    }

    override fun v(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, t, message))
    }

    override fun v(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Verbose, tag, message))
    }

    override fun d(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, t))
    }

    override fun d(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, t, message))
    }

    override fun d(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Debug, tag, message))
    }

    override fun i(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, t))
    }

    override fun i(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, t, message))
    }

    override fun i(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Info, tag, message))
    }

    override fun w(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, t))
    }

    override fun w(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, t, message))
    }

    override fun w(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Warn, tag, message))
    }

    override fun e(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, t))
    }

    override fun e(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, t, message))
    }

    override fun e(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Error, tag, message))
    }

    /**
     * Fatal takes the same buffering path as every other level, and nothing here flushes the
     * buffer or waits for the record to be written.
     */
    override fun f(tag: Tag, t: Throwable) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, t))
    }

    override fun f(tag: Tag, t: Throwable, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, t, message))
    }

    override fun f(tag: Tag, message: Message) {
        LogBuffering.add(Log(clock.now(), Priority.Fatal, tag, message))
    }
}
