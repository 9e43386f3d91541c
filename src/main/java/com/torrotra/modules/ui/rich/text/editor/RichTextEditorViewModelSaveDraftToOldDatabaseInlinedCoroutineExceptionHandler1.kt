package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Failures while saving the draft are only logged and are not passed on.
 */
class RichTextEditorViewModelSaveDraftToOldDatabaseInlinedCoroutineExceptionHandler1(key: CoroutineExceptionHandler.Key)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while saving draft to old database")
    }
}
