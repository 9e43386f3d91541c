/*
 * Declares the receiving side of logging. Each backend gets a ready Tag and an already built
 * Message instead of raw format arguments, with three overloads for each of the six levels.
 */
package com.torrotra.modules.logging

import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag

interface SubLogger {

    /**
     * Every overload takes the tag first, then any throwable, then the message.
     */
    fun v(tag: Tag, t: Throwable)
    fun v(tag: Tag, t: Throwable, message: Message)
    fun v(tag: Tag, message: Message)

    fun d(tag: Tag, t: Throwable)
    fun d(tag: Tag, t: Throwable, message: Message)
    fun d(tag: Tag, message: Message)

    fun i(tag: Tag, t: Throwable)
    fun i(tag: Tag, t: Throwable, message: Message)
    fun i(tag: Tag, message: Message)

    fun w(tag: Tag, t: Throwable)
    fun w(tag: Tag, t: Throwable, message: Message)
    fun w(tag: Tag, message: Message)

    fun e(tag: Tag, t: Throwable)
    fun e(tag: Tag, t: Throwable, message: Message)
    fun e(tag: Tag, message: Message)

    fun f(tag: Tag, t: Throwable)
    fun f(tag: Tag, t: Throwable, message: Message)
    fun f(tag: Tag, message: Message)
}
