package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.MarkConversationAsHiddenUseCase

/**
 * PubNubEventConversationHiddenHandler is the PubNub Handler that handles conversation hidden events for IMs and MIMs.
 *
 * @param markConversationAsHiddenUseCase The use case used to update the conversation as hidden.
 */
class PubNubEventConversationHiddenHandler(
    private val markConversationAsHiddenUseCase: MarkConversationAsHiddenUseCase,
) : PubNubEventHandler {
    /**
     * Matches on the event name alone, without checking the type. PubNubEventConversationHandler
     * excludes "STREAM_HIDDEN", so that handler does not also claim it.
     */
    override suspend fun canHandle(event: PubNubEvent.Data) = event.event == "STREAM_HIDDEN"

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle conversation hidden event for conversation with ID: '${event.conversationRemoteId}'")
        val conversationId = event.conversationRemoteId
        // Conversation hidden events should always have a conversation ID.
        if (conversationId == null) {
            Log.w("Received conversation hidden event without a conversation ID.")
            // A missing ID is logged and the event is dropped; the conversation's hidden state
            // stays unchanged.
            return
        }
        markConversationAsHiddenUseCase.invoke(conversationId, false)
    }
}
