/*
 * Coroutine exception handler that logs an uncaught failure of view model configuration and
 * changes nothing else.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ConfigureExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * The coroutine machinery calls this with the failing context, which is ignored here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while configuring view model")
    }
}
