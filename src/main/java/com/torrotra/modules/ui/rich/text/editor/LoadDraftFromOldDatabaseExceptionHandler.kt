/*
 * Logs uncaught exceptions from any coroutine whose context holds this element, as an error marked
 * as a failure loading a draft from the old database.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The only value this parameter type allows is CoroutineExceptionHandler.Key, which is how
 * coroutines find this element as their handler.
 */
class LoadDraftFromOldDatabaseExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while loading draft from old database")
    }
}
