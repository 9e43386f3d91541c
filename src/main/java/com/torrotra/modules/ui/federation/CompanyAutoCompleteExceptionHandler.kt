/*
 * Logs any uncaught exception from a coroutine whose context carries this handler, reporting it as
 * a failed lookup of Federation companies.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CompanyAutoCompleteExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Only logs, so no UI state is reset when the lookup fails.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while retrieving Federation companies")
    }
}
