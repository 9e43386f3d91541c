package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.DeleteConversationByIdUseCase

/**
 * PubNubEventConversationDeactivatedHandler is the PubNub Handler that handles conversation deactivated events for both IMs and rooms.
 *
 * @param deleteConversationByIdUseCase The use case used to delete the conversation when it gets deactivated.
 */
class PubNubEventConversationDeactivatedHandler(
    private val deleteConversationByIdUseCase: DeleteConversationByIdUseCase,
) : PubNubEventHandler {
    /**
     * Covers both IM and room deactivation. PubNubEventConversationHandler excludes these same two
     * names, so it does not also match them.
     */
    override suspend fun canHandle(event: PubNubEvent.Data) = when (event.event) {
        "DEACTIVATE_IM", "DEACTIVATE_ROOM" -> true
        else -> false
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        // Logged before the null check, so an event without an ID still leaves a trace here.
        Log.i("Handle conversation deactivated event for conversation with ID: '${event.conversationRemoteId}'")
        val conversationId = event.conversationRemoteId
        // Conversation deactivated events should always have a conversation ID.
        if (conversationId == null) {
            Log.w("Received conversation deactivated event without a conversation ID.")
            return
        }
        // IMs and rooms get the same treatment: the local conversation is deleted, not marked
        // inactive.
        deleteConversationByIdUseCase.invoke(conversationId)
    }
}
