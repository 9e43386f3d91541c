/*
 * Logs, at error level, an exception raised while storing a new conversation filter type, and puts
 * the requested type in the message so the value that failed shows in the log.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SetConversationFilterTypeExceptionHandler(private val conversationFilterType: ConversationFilter.Type) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while setting conversation filter to '$conversationFilterType'")
    }
}
