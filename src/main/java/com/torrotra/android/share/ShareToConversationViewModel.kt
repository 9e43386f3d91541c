/*
 * Lets the user share content to a conversation with a contact. It checks the contact's connection
 * state through a ConnectionsManager and creates a stream through a CreateStreamManager once the
 * contact is connected. The view model registers as a listener on both managers when it is built
 * and unregisters in onCleared. Manager callbacks become ShareToConversationEvent values on a
 * SharedFlow. Separately, getSharingCapability loads two flags on the IO dispatcher, and
 * canShareContent reads them later.
 */
package com.torrotra.android.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrotra.android.conversation.create.CreateStreamManager
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.RequestedConnection
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.notifications.ConnectionsManager
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.CanAttachContentUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ShareToConversationViewModel(
    private val canAttachContentUseCase: CanAttachContentUseCase
) : ViewModel(),
    CreateStreamManager.ICreateStreamManagerListener,
    ConnectionsManager.IConnectionsManagerListener {
    /**
     * This view model creates and owns both managers, and their results come back through the
     * listener methods below.
     */
    private val createStreamManager = CreateStreamManager()
    private val connectionsManager = ConnectionsManager()
    private val _shareToConversationEvent = MutableSharedFlow<ShareToConversationEvent>()
    val shareToConversationEvent: SharedFlow<ShareToConversationEvent> = _shareToConversationEvent
    /**
     * Both flags stay false until the coroutine in getSharingCapability assigns them, so
     * canShareContent returns false before that.
     */
    private var canAttachContentToInternalConversations = false
    private var canAttachContentToExternalConversations = false

    init {
        createStreamManager.addListener(this)
        connectionsManager.addListener(this)
    }

    /**
     * Unregistering mirrors init, so neither manager keeps calling back into a cleared view model.
     */
    override fun onCleared() {
        createStreamManager.removeListener(this)
        connectionsManager.removeListener(this)
        super.onCleared()
    }

    fun getSharingCapability() {
        // A failure in either use case call is only logged, and flags already set keep their
        // values. For example, if the second call throws, the internal flag is updated and the
        // external one stays false.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while retrieving sharing capability")
        }
        viewModelScope.plus(Dispatchers.io).launch(exceptionHandler) {
            canAttachContentToInternalConversations = canAttachContentUseCase(false)
            canAttachContentToExternalConversations = canAttachContentUseCase(true)
        }
    }

    fun createUserConnection(contact: Contact) {
        // Checks a single contact, and the result arrives asynchronously in onConnectionsVerified.
        connectionsManager.verifyUserConnections(listOf(contact))
    }

    fun makeConnectionRequest(userId: String) {
        connectionsManager.makeConnectionRequest(userId)
    }

    private fun sendEvent(event: ShareToConversationEvent) {
        // Emitting inside a launched coroutine lets the non-suspending listener callbacks publish
        // events. The flow has no replay or buffer, so emit waits for current collectors, and an
        // event sent while nothing is collecting is lost.
        viewModelScope.launch {
            _shareToConversationEvent.emit(event)
        }
    }

    override fun onStreamCreated(stream: StreamData) {
        sendEvent(ShareToConversationEvent.OnStreamCreated(stream))
    }

    override fun onStreamCreatedError(userIds: List<String>, errorCode: Int) {
        // Any error code other than the two known ones maps to the generic OnStreamCreatedError.
        sendEvent(
            when (errorCode) {
                INFORMATION_BARRIER_ERROR -> {
                    ShareToConversationEvent.OnInformationBarrierError
                }

                COMMUNICATION_LIMITED_ERROR -> {
                    ShareToConversationEvent.OnCommunicationLimitedError
                }

                else -> {
                    ShareToConversationEvent.OnStreamCreatedError
                }
            }
        )
    }

    override fun onConnectionsVerified(
        notConnected: MutableList<Contact>,
        connected: MutableList<Contact>,
        pendingIncomingConnections: List<Contact>,
        pendingOutgoingConnections: List<Contact>
    ) {
        // The checks run in priority order and only one event is sent. With outgoing [A] and
        // notConnected [B], only PendingOutgoingConnections([A]) goes out. A stream is created
        // only when all three lists are empty, and its result returns through onStreamCreated or
        // onStreamCreatedError.
        if (pendingOutgoingConnections.isNotEmpty()) {
            sendEvent(ShareToConversationEvent.PendingOutgoingConnections(pendingOutgoingConnections))
        } else if (pendingIncomingConnections.isNotEmpty()) {
            sendEvent(ShareToConversationEvent.PendingIncomingConnections(pendingIncomingConnections))
        } else if (notConnected.isNotEmpty()) {
            sendEvent(ShareToConversationEvent.NotConnected(notConnected))
        } else {
            createStreamManager.createMIM(connected)
        }
    }

    override fun onRequestConnectSent(userId: String, isSuccess: Boolean) {
        sendEvent(ShareToConversationEvent.OnConnectionRequestSent)
    }

    override fun onConnectionsRequestFailed() {
        Log.e("Unable to send request connect")
    }

    override fun onReceivedConnections(
        userId: String?,
        connections: MutableList<RequestedConnection>?,
        fromServer: Boolean
    ) {
        // Intentionally not implemented
    }

    override fun onRequestConnectionUpdateFailed() {
        // Intentionally not implemented
    }

    override fun onRequestConnectionUpdated() {
        // Intentionally not implemented
    }

    override fun onConnectionVerificationFailed() {
        // Intentionally not implemented
    }

    fun canShareContent(isCrossPod: Boolean): Boolean {
        // When isCrossPod is true, this returns the flag loaded by canAttachContentUseCase(true).
        return if (isCrossPod) {
            canAttachContentToExternalConversations
        } else {
            canAttachContentToInternalConversations
        }
    }

    private companion object {
        // Error codes reported by CreateStreamManager when a stream cannot be created
        const val INFORMATION_BARRIER_ERROR = 452
        const val COMMUNICATION_LIMITED_ERROR = -777
    }
}
