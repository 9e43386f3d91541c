/*
 * Handles PubNub data events named "UPDATE_ROOM" by calling FetchConversationByIdUseCase with the
 * event's conversationRemoteId and true, or logs a warning when that ID is null.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.FetchConversationByIdUseCase

class PubNubEventConversationUpdatedHandler(
    private val fetchConversationByIdUseCase: FetchConversationByIdUseCase
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data): Boolean {
        // Only the event name is checked; the type field is ignored here.
        return event.event == "UPDATE_ROOM"
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle conversation updated event for conversation with ID: '${event.conversationRemoteId}'")
        event.conversationRemoteId?.let { conversationRemoteId ->
            fetchConversationByIdUseCase(conversationRemoteId, true)
        } ?: Log.w("Received conversation updated event without a conversation ID.")
    }
}
