/*
 * Presenter version of the fragment's contact routing, reporting to an IContactSearchView instead
 * of navigating itself. It registers with CreateStreamManager in takeView and unregisters in
 * dropView, so stream callbacks reach the view only while one is attached. Contacts are cached by
 * user id so a failed stream creation can fall back to the first failed user's profile.
 */
package com.torrotra.android.search

import com.torrotra.android.base.BasePresenter
import com.torrotra.android.conversation.create.CreateStreamManager
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.modules.domain.User

class ContactSearchPresenter(
    private val createStreamManager: CreateStreamManager = CreateStreamManager()
) : BasePresenter<IContactSearchView>(IContactSearchView.Proxy()),
    CreateStreamManager.ICreateStreamManagerListener {

    private val cache by lazy { mutableMapOf<String, Contact>() }

    override fun takeView(view: IContactSearchView) {
        super.takeView(view)
        createStreamManager.addListener(this)
    }

    override fun dropView() {
        super.dropView()
        createStreamManager.removeListener(this)
    }

    fun onContactSelected(contact: Contact) {
        cache[contact.userId] = contact

        // No status with cross-pod opens the profile; no status otherwise, or ACCEPTED, requests a
        // chat; any other status opens the profile.
        if (contact.connectionStatus == null) {
            if (contact.crossPod) {
                view.showProfile(contact)
            } else {
                createStreamManager.createMIM(listOf(contact))
            }
        } else if (contact.connectionStatus == User.ConnectionStatus.ACCEPTED) {
            createStreamManager.createMIM(listOf(contact))
        } else {
            view.showProfile(contact)
        }
    }

    override fun onStreamCreated(stream: StreamData) {
        view.showConversation(stream)
    }

    override fun onStreamCreatedError(userIds: List<String>, errorCode: Int) {
        // Only the first id is used; an id that was never selected through onContactSelected gives
        // no callback to the view.
        userIds.firstOrNull()?.let { userId ->
            cache[userId]?.let { contact ->
                view.showProfile(contact)
            }
        }
    }
}
