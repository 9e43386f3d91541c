/*
 * Holds the values needed to send one message into a conversation, as passed to
 * handleSendMessageAction.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters

data class SendMessageActionParameters(
    val conversationId: String,
    val presentationML: String,
    val entityJSON: String,
    val directedTo: List<Long>,
    val parentMessageId: String,
    val ignoreDLPWarning: Boolean,
    val enforceExpressionFiltering: Boolean,
)
