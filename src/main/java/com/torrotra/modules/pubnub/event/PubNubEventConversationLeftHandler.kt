/*
 * Reacts to PubNub data events named "LEAVE_ROOM" by passing the event's conversationRemoteId to
 * DeleteConversationByIdUseCase, or logs a warning when the ID is absent.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.DeleteConversationByIdUseCase

class PubNubEventConversationLeftHandler(
    private val deleteConversationByIdUseCase: DeleteConversationByIdUseCase
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data): Boolean {
        return (
            event.event == "LEAVE_ROOM"
        )
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        // This runs before the null check, so an event without an ID is logged here as 'null' and
        // then warned about below.
        Log.i("Handle conversation left event for conversation with ID: '${event.conversationRemoteId}'")
        event.conversationRemoteId?.let {
            deleteConversationByIdUseCase(it) // just delete
        } ?: Log.w("Received conversation left event without a conversation ID.")
    }
}
