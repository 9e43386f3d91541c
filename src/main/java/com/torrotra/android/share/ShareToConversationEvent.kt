/*
 * Lists the outcomes the share-to-conversation view model reports to its UI: a connection request
 * was sent, stream creation failed, which contacts block a stream because of their connection
 * state, or the stream that was created.
 */
package com.torrotra.android.share

import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData

sealed class ShareToConversationEvent {
    object OnConnectionRequestSent : ShareToConversationEvent()
    object OnInformationBarrierError : ShareToConversationEvent()
    object OnCommunicationLimitedError : ShareToConversationEvent()
    object OnStreamCreatedError : ShareToConversationEvent()
    /**
     * Each contact-list event carries only the contacts in the single state that stopped stream
     * creation.
     */
    data class PendingOutgoingConnections(val contacts: List<Contact>) : ShareToConversationEvent()
    data class PendingIncomingConnections(val contacts: List<Contact>) : ShareToConversationEvent()
    data class NotConnected(val contacts: List<Contact>) : ShareToConversationEvent()
    data class OnStreamCreated(val streamData: StreamData) : ShareToConversationEvent()
}
