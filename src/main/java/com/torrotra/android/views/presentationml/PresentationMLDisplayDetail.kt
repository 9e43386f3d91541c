/*
 * Immutable bundle of a message's PresentationML markup, its ids and conversation context, and the
 * flags that decide whether links may open and text may be copied.
 */
package com.torrotra.android.views.presentationml

data class PresentationMLDisplayDetail(
    val allowOpenUrl: Boolean,
    val isCopyAllowed: Boolean,
    val presentationML: String,
    val entityJSON: String?,
    val messageId: String,
    val userId: String,
    val conversationId: String,
    val conversationType: String,
    val isRoomReadOnly: Boolean,
    val isCurrentUserARoomOwner: Boolean,
    val isCrossPod: Boolean,
    val isFormReplyInCrossPodEnabled: Boolean,
    val isFormReplyInReadOnlyRoomEnabled: Boolean
)
