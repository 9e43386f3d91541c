/*
 * Forwards only error and fatal entries to Firebase Crashlytics and ignores verbose, debug, info
 * and warning. An error becomes a log line, a recorded exception, or both. A fatal entry only ever
 * becomes a log line. Every write checks Policy.crashReporting first.
 */
package com.torrotra.modules.logging.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torrotra.modules.logging.SubLogger
import com.torrotra.modules.logging.domain.Message
import com.torrotra.modules.logging.domain.Tag
import com.torrotra.modules.policy.Policy

object CrashlyticsSubLogger : SubLogger {

    /**
     * Verbose through warning entries are dropped here, whatever the policy says.
     */
    override fun v(tag: Tag, t: Throwable) {}

    override fun v(tag: Tag, t: Throwable, message: Message) {}

    override fun v(tag: Tag, message: Message) {}

    override fun d(tag: Tag, t: Throwable) {}

    override fun d(tag: Tag, t: Throwable, message: Message) {}

    override fun d(tag: Tag, message: Message) {}

    override fun i(tag: Tag, t: Throwable) {}

    override fun i(tag: Tag, t: Throwable, message: Message) {}

    override fun i(tag: Tag, message: Message) {}

    override fun w(tag: Tag, t: Throwable) {}

    override fun w(tag: Tag, t: Throwable, message: Message) {}

    override fun w(tag: Tag, message: Message) {}

    override fun e(tag: Tag, t: Throwable) {
        recordException(t)
    }

    override fun e(tag: Tag, t: Throwable, message: Message) {
        // The message is logged before the exception is recorded, so it is already in the
        // Crashlytics log when the exception arrives.
        e(tag, message)
        recordException(t)
    }

    override fun e(tag: Tag, message: Message) {
        // Produces lines like E/<tag>: <message>, using the string forms of Tag and Message.
        log("E/$tag: $message")
    }

    override fun f(tag: Tag, t: Throwable) {}

    override fun f(tag: Tag, t: Throwable, message: Message) {
        f(tag, message)
    }

    override fun f(tag: Tag, message: Message) {
        log("F/$tag: $message")
    }

    private fun log(message: String) {
        if (Policy.crashReporting) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    private fun recordException(throwable: Throwable) {
        if (Policy.crashReporting) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
