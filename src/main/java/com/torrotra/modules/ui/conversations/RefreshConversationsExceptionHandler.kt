/*
 * Logs a failed refresh, naming it all or top from the flag, and ends the shared start-up trace as
 * not completed.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.logging.Log
import com.torrotra.modules.performance.trace.ExecutionTraceManager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class RefreshConversationsExceptionHandler(private val refreshAllConversations: Boolean) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val conversationRefresh = if (refreshAllConversations) "all" else "top"
        Log.e(exception, "Error while refreshing $conversationRefresh conversations")
        // Because the key is removed, the trace ends at most once, whether here or on the view
        // model's success path; if the key is already gone, the safe call skips it.
        ExecutionTraceManager.remove(TRACE_APP_START_UP_REFRESHED_KEY)?.stopWithoutCompletion()
    }
}

const val TRACE_APP_START_UP_REFRESHED_KEY = "TRACE_APP_START_UP_REFRESHED_KEY"
