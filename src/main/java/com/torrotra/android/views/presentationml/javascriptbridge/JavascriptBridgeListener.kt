/*
 * Declares the calls a JavaScript bridge makes on its host. These are yes/no checks on the pod,
 * the room and the current user, a suspending user lookup, and actions that send their results
 * back through listener objects.
 */
package com.torrotra.android.views.presentationml.javascriptbridge

import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.pubnub.PubNubEventObjectStatusListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters
import com.torrotra.modules.domain.User

interface JavascriptBridgeListener {
    fun isCrossPod(): Boolean
    fun isCurrentUserARoomOwner(): Boolean
    fun isRoomReadOnly(): Boolean
    fun isFormReplyInCrossPodEnabled(): Boolean
    fun isFormReplyInReadOnlyRoomEnabled(): Boolean
    fun showCreateConversationNotSupportedError()
    /**
     * Suspends, so callers must run it inside a coroutine; IDs come as a Set, so duplicate IDs are
     * collapsed before the lookup.
     */
    suspend fun findUsersByIdsFromUserStore(userRemoteIds: Set<String>): Set<User>
    /**
     * Nothing is returned; results reach the caller only through the given listener.
     */
    fun handleSearchForContacts(query: String, limit: Int, listener: SearchForContactsListener)
    fun handleGetPodVersion(listener: GetPodVersionListener)
    fun subscribePubNubEventObjectStatusListener(pubNubEventObjectStatusListener: PubNubEventObjectStatusListener)
    /**
     * Takes no listener argument, so it cannot choose which of several subscribed listeners to
     * remove.
     */
    fun unsubscribePubNubEventObjectStatusListener()
    fun handleSendMessageAction(
        parameters: SendMessageActionParameters,
        listener: SendMessageActionListener
    )
}
