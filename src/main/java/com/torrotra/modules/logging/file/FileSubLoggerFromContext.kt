/*
 * Factory that ignores the given Context and returns a new default-clock FileSubLogger on each
 * call.
 */
package com.torrotra.modules.logging.file

import android.content.Context
import com.torrotra.modules.logging.SubLogger

internal object FileSubLoggerFromContext : (Context) -> SubLogger {
    override fun invoke(context: Context): SubLogger =
        FileSubLogger()
}
