/*
 * Accepts PubNub data events named "REACTIVATE_IM" or "REACTIVATE_ROOM" and hands their
 * conversationRemoteId, with true as the second argument, to FetchMissingConversationByIdUseCase;
 * an event without an ID only produces a warning.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.FetchMissingConversationByIdUseCase

class PubNubEventConversationReactivatedHandler(
    private val fetchMissingConversationByIdUseCase: FetchMissingConversationByIdUseCase
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data): Boolean {
        // Both names share one path, and the match is exact and case-sensitive, so any other
        // spelling returns false.
        return (
            event.event == "REACTIVATE_IM" ||
                event.event == "REACTIVATE_ROOM"
            )
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle conversation reactivated event for conversation with ID: '${event.conversationRemoteId}'")
        event.conversationRemoteId?.let { conversationRemoteId ->
            fetchMissingConversationByIdUseCase(conversationRemoteId, true)
        } ?: Log.w("Received conversation reactivated event without a conversation ID.")
    }
}
