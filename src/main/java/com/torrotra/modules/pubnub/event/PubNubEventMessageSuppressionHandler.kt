package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCase
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase

/**
 * PubNubEventMessageSuppressionHandler is the PubNub Handler that handles message suppression
 * events. PubNubEventConversationHandler excludes "MESSAGE_SUPPRESSION", so only this one claims it.
 */
class PubNubEventMessageSuppressionHandler(
    private val markConversationAsUnhiddenUseCase: MarkConversationAsUnhiddenUseCase,
    private val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase,
    private val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase,
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data) = event.event == PubNubEvent.Event.MESSAGE_SUPPRESSION

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle message suppression for conversation with ID: '${event.conversationRemoteId}' and message with ID: '${event.messageRemoteId}'")
        val messageRemoteId = event.messageRemoteId
        if (messageRemoteId == null) {
            Log.w("Received message suppression event without a message ID.")
            return
        }
        markMessageAsSuppressedUseCase(messageRemoteId)
        event.conversationRemoteId?.let { markConversationAsUnhiddenUseCase(it) }
        refreshConversationUnreadMessageCountUseCase()
    }
}
