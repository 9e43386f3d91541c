package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase

/**
 * PubNubEventMessageStateHandler is the PubNub Handler that records the delivery status the
 * server reports for a sent message.
 */
class PubNubEventMessageStateHandler(
    private val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase,
    private val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase,
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data) = event.type == PubNubEvent.Type.OBJECT_STATUS

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle message status: ${event.status} for message with ID: '${event.messageRemoteId}'")
        val messageRemoteId = event.messageRemoteId
        if (messageRemoteId == null) {
            Log.w("Received message status event without a message ID.")
            return
        }
        if (event.status == REJECTED) {
            markMessageAsRejectedUseCase(messageRemoteId)
        } else {
            markMessageAsDeliveredUseCase(messageRemoteId)
        }
    }

    private companion object {
        const val REJECTED = "REJECTED"
    }
}
