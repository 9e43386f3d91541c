/*
 * Logs, at error level, a failed hide together with the conversation's remote id. Its key is the
 * CoroutineExceptionHandler key, so adding it to a context replaces any handler already there.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class HideConversationExceptionHandler(private val conversationRemoteId: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while hiding conversation '$conversationRemoteId'")
    }
}
