/*
 * Logs, at error level, a failed unmute together with the conversation's remote id. Because its
 * key is the CoroutineExceptionHandler key, adding it with plus replaces any earlier handler in
 * the context.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class UnmuteConversationExceptionHandler(private val conversationRemoteId: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while unmuting conversation '$conversationRemoteId'")
    }
}
