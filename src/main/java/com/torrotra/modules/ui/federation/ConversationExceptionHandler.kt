/*
 * Logs an uncaught coroutine failure while fetching one conversation, naming its remote id so each
 * log line shows which conversation failed.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key can only be the CoroutineExceptionHandler companion key, which registers this element as
 * the context's handler.
 */
class ConversationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val conversationRemoteId: String
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while retrieving conversation '$conversationRemoteId'")
    }
}
