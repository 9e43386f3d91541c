/*
 * Handles PubNub data events named "STREAM_UNHIDDEN" by passing the conversationRemoteId and true
 * to MarkConversationAsUnhiddenUseCase, and logs a warning when the event carries no conversation
 * ID.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCase

class PubNubEventConversationUnhiddenHandler(
    private val markConversationAsUnhiddenUseCase: MarkConversationAsUnhiddenUseCase
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data): Boolean {
        return event.event == "STREAM_UNHIDDEN"
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle conversation unhidden event for conversation with ID: '${event.conversationRemoteId}'")
        // The use case runs only for a non-null ID; the info log above runs either way.
        event.conversationRemoteId?.let { conversationRemoteId ->
            markConversationAsUnhiddenUseCase(conversationRemoteId, true)
        } ?: Log.w("Received conversation unhidden event without a conversation ID.")
    }
}
