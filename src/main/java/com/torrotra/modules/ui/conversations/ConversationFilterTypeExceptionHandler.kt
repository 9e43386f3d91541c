/*
 * Logs, at error level, any exception that reaches it while the conversation filter type is being
 * read; it holds no state, so one instance can serve any coroutine.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ConversationFilterTypeExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while getting conversation filter type.")
    }
}
