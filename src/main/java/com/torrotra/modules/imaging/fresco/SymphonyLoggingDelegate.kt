package com.torrotra.modules.imaging.fresco

import com.facebook.common.logging.FLog
import com.facebook.common.logging.LoggingDelegate
import com.torrotra.modules.logging.Log

/**
 * Passes Fresco's log calls at or above the minimum level to Log, under Fresco's tag.
 */
internal object SymphonyLoggingDelegate : LoggingDelegate {

    @Volatile
    private var minimumLoggingLevel = FLog.WARN

    override fun setMinimumLoggingLevel(level: Int) {
        minimumLoggingLevel = level
    }

    override fun getMinimumLoggingLevel(): Int = minimumLoggingLevel

    override fun isLoggable(level: Int): Boolean = level >= minimumLoggingLevel

    override fun v(tag: String, msg: String) = log(FLog.VERBOSE, tag, msg)

    override fun v(tag: String, msg: String, tr: Throwable) = log(FLog.VERBOSE, tag, msg, tr)

    override fun d(tag: String, msg: String) = log(FLog.DEBUG, tag, msg)

    override fun d(tag: String, msg: String, tr: Throwable) = log(FLog.DEBUG, tag, msg, tr)

    override fun i(tag: String, msg: String) = log(FLog.INFO, tag, msg)

    override fun i(tag: String, msg: String, tr: Throwable) = log(FLog.INFO, tag, msg, tr)

    override fun w(tag: String, msg: String) = log(FLog.WARN, tag, msg)

    override fun w(tag: String, msg: String, tr: Throwable) = log(FLog.WARN, tag, msg, tr)

    override fun e(tag: String, msg: String) = log(FLog.ERROR, tag, msg)

    override fun e(tag: String, msg: String, tr: Throwable) = log(FLog.ERROR, tag, msg, tr)

    override fun wtf(tag: String, msg: String) = log(FLog.ASSERT, tag, msg)

    override fun wtf(tag: String, msg: String, tr: Throwable) = log(FLog.ASSERT, tag, msg, tr)

    override fun log(priority: Int, tag: String, msg: String) = log(priority, tag, msg, null)

    private fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        if (!isLoggable(priority)) return
        val logger = Log.tag(tag)
        when {
            priority >= FLog.ASSERT -> if (tr != null) logger.f(tr, msg) else logger.f(msg)
            priority >= FLog.ERROR -> if (tr != null) logger.e(tr, msg) else logger.e(msg)
            priority >= FLog.WARN -> if (tr != null) logger.w(tr, msg) else logger.w(msg)
            priority >= FLog.INFO -> if (tr != null) logger.i(tr, msg) else logger.i(msg)
            priority >= FLog.DEBUG -> if (tr != null) logger.d(tr, msg) else logger.d(msg)
            else -> if (tr != null) logger.v(tr, msg) else logger.v(msg)
        }
    }
}
