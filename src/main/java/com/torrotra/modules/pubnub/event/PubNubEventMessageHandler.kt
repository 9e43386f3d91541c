package com.torrotra.modules.pubnub.event

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.IncrementConversationUnreadCountUseCase
import com.torrotra.modules.usecase.IncrementConversationUnreadMentionCountUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase

/**
 * PubNubEventMessageHandler is the PubNub Handler that handles new messages and read receipts of a
 * conversation.
 */
class PubNubEventMessageHandler(
    private val incrementConversationUnreadCountUseCase: IncrementConversationUnreadCountUseCase,
    private val incrementConversationUnreadMentionCountUseCase: IncrementConversationUnreadMentionCountUseCase,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    private val markConversationAsUnhiddenUseCase: MarkConversationAsUnhiddenUseCase,
    private val refreshLastMessagesUseCase: RefreshLastMessagesUseCase,
) : PubNubEventHandler {

    override suspend fun canHandle(event: PubNubEvent.Data) =
        event.type == PubNubEvent.Type.SOCIAL_MESSAGE || event.event == PubNubEvent.Event.STREAM_READ

    override suspend fun handle(event: PubNubEvent.Data) {
        Log.i("Handle message event: ${event.event} for conversation with ID: '${event.conversationRemoteId}' and message with ID: '${event.messageRemoteId}'")
        val conversationRemoteId = event.conversationRemoteId
        if (conversationRemoteId == null) {
            Log.w("Received message event without a conversation ID.")
            return
        }
        if (event.event == PubNubEvent.Event.STREAM_READ) {
            markConversationAsReadUseCase(conversationRemoteId)
            return
        }
        // A new message brings a hidden conversation back and counts as unread until it is read.
        markConversationAsUnhiddenUseCase(conversationRemoteId, true)
        refreshLastMessagesUseCase(conversationRemoteId, event.messageRemoteId)
        // One unread message: a mention is counted once, with the conversation flagged as mentioning the user.
        if (event.event == PubNubEvent.Event.MENTION) {
            incrementConversationUnreadMentionCountUseCase(conversationRemoteId)
        } else {
            incrementConversationUnreadCountUseCase(conversationRemoteId)
        }
    }
}
