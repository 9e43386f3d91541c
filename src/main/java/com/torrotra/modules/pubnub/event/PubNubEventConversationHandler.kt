package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.FetchMissingConversationByIdUseCase

/**
 * PubNubEventConversationHandler is the PubNub Handler that handles conversation events for IMs and MIMs.
 *
 * @param fetchMissingConversationByIdUseCase The use case used to fetch the conversation only if missing.
 */
class PubNubEventConversationHandler(
    private val fetchMissingConversationByIdUseCase: FetchMissingConversationByIdUseCase,
) : PubNubEventHandler {
    /**
     * Returns true only when the type is "stream", the event is not a meeting event, and its name
     * is not listed below. Note the double negation: when isNotMeetingEvent() is false, the event
     * is excluded. For example, type "stream" with event "LEAVE_ROOM" gives false, and type
     * "stream" with any unlisted name gives true.
     */
    override suspend fun canHandle(event: PubNubEvent.Data) = when {
        // PubNub event type should be a stream event.
        event.type != "stream" ||
                // Exclude meeting conversation events.
                !event.isNotMeetingEvent() ||
                // Exclude conversation events handled elsewhere.
                event.event == "UPDATE_ROOM" ||
                event.event == "DEACTIVATE_IM" ||
                event.event == "DEACTIVATE_ROOM" ||
                event.event == "REACTIVATE_IM" ||
                event.event == "REACTIVATE_ROOM" ||
                event.event == "LEAVE_ROOM" ||
                event.event == "STREAM_HIDDEN" ||
                event.event == "STREAM_UNHIDDEN" ||
                event.event == "MESSAGE_SUPPRESSION" -> false
        else -> true
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        // Logged before the null check, so a missing conversation ID appears here as 'null'.
        Log.i("Handle conversation event: ${event.event} for conversation with ID: '${event.conversationRemoteId}' and message with ID: '${event.messageRemoteId}'")
        val conversationRemoteId = event.conversationRemoteId
        // Conversation events should always have a conversation ID.
        if (conversationRemoteId == null) {
            Log.w("Received conversation event without a conversation ID.")
            // A missing ID drops the event; no exception is raised to the caller.
            return
        }
        // Only fetch the conversation if the conversation is missing.
        fetchMissingConversationByIdUseCase.invoke(conversationRemoteId, true)
    }
}
