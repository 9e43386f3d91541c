package com.torrotra.modules.work.manager

import androidx.work.Logger
import com.torrotra.modules.logging.Log

/**
 * -1 matches no android.util.Log priority.
 */
private const val UNUSED_LOGGER_LOGGING_LEVEL = -1

/**
 * Forwards WorkManager's own log lines to [Log], under the tag WorkManager gives. The level passed
 * to the base class is unused, since every line is forwarded.
 */
internal object WorkManagerLogger : Logger(UNUSED_LOGGER_LOGGING_LEVEL) {
    override fun verbose(tag: String, message: String) = Log.tag(tag).v("%s", message)
    override fun verbose(tag: String, message: String, throwable: Throwable) = Log.tag(tag).v(throwable, "%s", message)
    override fun debug(tag: String, message: String) = Log.tag(tag).d("%s", message)
    override fun debug(tag: String, message: String, throwable: Throwable) = Log.tag(tag).d(throwable, "%s", message)
    override fun info(tag: String, message: String) = Log.tag(tag).i("%s", message)
    override fun info(tag: String, message: String, throwable: Throwable) = Log.tag(tag).i(throwable, "%s", message)
    override fun warning(tag: String, message: String) = Log.tag(tag).w("%s", message)
    override fun warning(tag: String, message: String, throwable: Throwable) = Log.tag(tag).w(throwable, "%s", message)
    override fun error(tag: String, message: String) = Log.tag(tag).e("%s", message)
    override fun error(tag: String, message: String, throwable: Throwable) = Log.tag(tag).e(throwable, "%s", message)
}
