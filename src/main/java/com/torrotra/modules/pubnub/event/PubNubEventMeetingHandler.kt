/*
 * Handles PubNub data events whose type is "stream" and for which isMeetingEvent() returns true,
 * by calling RefreshMeetingUseCase with no arguments.
 */
package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.RefreshMeetingUseCase

class PubNubEventMeetingHandler(
    private val refreshMeetingUseCase: RefreshMeetingUseCase
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data): Boolean {
        return event.type == "stream" && event.isMeetingEvent()
    }

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle meeting event: ${event.event} for conversation with ID: '${event.conversationRemoteId}' and message with ID: '${event.messageRemoteId}'")
        // The event's IDs are only logged, so every matching event triggers the same refresh.
        refreshMeetingUseCase()
    }
}
