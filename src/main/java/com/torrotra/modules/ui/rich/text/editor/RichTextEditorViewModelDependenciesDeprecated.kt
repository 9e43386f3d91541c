/*
 * Bundles a conversation id with callbacks passed in as lambdas, so whoever builds it decides how
 * sending, attachment URIs, draft storage and attachment clicks are carried out.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.net.Uri

import androidx.annotation.WorkerThread

import com.torrotra.modules.domain.MessageAndAllDetail

@Deprecated(
    message = "Dependencies temporarily needed because of the old code",
    replaceWith = ReplaceWith(expression = "RichTextEditorViewModelDependencies"),
)
/**
 * Both draft callbacks are annotated WorkerThread, so they are meant to run off the main thread;
 * the getter returns a string, an optional message and an optional string.
 */
data class RichTextEditorViewModelDependenciesDeprecated(
    val conversationRemoteId: String,
    val oldSendMessage: (
        messageContent: MessageAndAllDetail,
        quoteAndType: QuoteAndType?,
    ) -> Unit,
    val getImageAttachmentEncryptedUri: (context: Context) -> Uri,
    @WorkerThread val saveMessageDraftBody: (
        previousEditorMessagePlainError: String,
        previousEditorMessageMlContentType: String?,
        previousEditorMessagePlain: String?,
    ) -> Unit,

    @WorkerThread val getMessageDraftBody: () -> Triple<String, MessageAndAllDetail?, String?>,
    val onAttachmentsClick: ((onGranted: () -> Unit) -> Unit),
)
