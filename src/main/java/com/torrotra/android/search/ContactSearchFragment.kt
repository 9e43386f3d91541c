/*
 * Searches contacts and opens either a chat or a profile for the chosen one. Queries go from
 * submitQuery to ContactSearchViewModel, whose contacts LiveData fills the adapter, picks the
 * empty, no-results or list state, and stops the trace started for non-empty queries. A tapped
 * contact is cached by user id, then either CreateStreamManager is asked for a chat or the profile
 * opens. The manager answers through the listener callbacks, registered only while resumed, which
 * open the conversation or fall back to the cached contact's profile.
 */
package com.torrotra.android.search

import android.os.Bundle
import com.torrotra.android.R
import com.torrotra.android.contacts.ContactsAdapterDelegate
import com.torrotra.android.conversation.create.CreateStreamManager
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.utils.Router
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter
import com.torrotra.modules.domain.User
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.ui.core.ViewExtension.addDivider
import org.apache.commons.lang.StringUtils

class ContactSearchFragment : BaseSearchFragment(), CreateStreamManager.ICreateStreamManagerListener {

    /**
     * Assigned in configureAdapter, which runs from onViewCreated.
     */
    private lateinit var contactAdapter: SingleRecyclerViewListDelegatingAdapter<Contact>
    override val emptyQueryTitleResId = R.string.search_people_empty_query_title
    override val emptyQuerySubtitleResId = R.string.search_people_empty_query_subtitle
    override val noResultTitleResId = R.string.search_people_no_results_title
    override val noResultSubtitleResId = R.string.search_people_no_results_subtitle

    private lateinit var contactSearchViewModel: ContactSearchViewModel
    private lateinit var createStreamManager: CreateStreamManager
    /**
     * Maps user id to contact so onStreamCreatedError can turn ids back into a contact; a repeat
     * tap overwrites the entry and nothing removes entries.
     */
    private val cache by lazy { mutableMapOf<String, Contact>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contactSearchViewModel = dependenciesContainer.viewModelFactory.create(ContactSearchViewModel::class.java)
        createStreamManager = CreateStreamManager()

        // Relies on contactAdapter being set already, which happens in onViewCreated, after this
        // onCreate.
        contactSearchViewModel.contacts.observe(this) { (contacts, trace) ->
            contactAdapter.setItems(contacts)
            // Runs after setItems so the no-results check sees the new list.
            updateUiState()
            // The trace is null when the query was empty.
            trace?.stop()
        }

        contactSearchViewModel.isLoading.observe(this) { showLoading(it) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so stream callbacks reach this fragment only while
        // it is resumed.
        createStreamManager.addListener(this)
    }

    override fun onPause() {
        createStreamManager.removeListener(this)
        super.onPause()
    }

    override fun configureAdapter() {
        contactAdapter = SingleRecyclerViewListDelegatingAdapter(
            requireContext(),
            ContactsAdapterDelegate()
        ).apply {
            onItemClickListener = RecyclerViewBaseAdapter.OnItemClickListener { _, position ->
                contactSelected(position)
            }
        }

        binding.searchResultList.run {
            adapter = contactAdapter
            addDivider(R.drawable.divider_with_padding)
        }
    }

    override fun submitQuery(query: String) {
        // Runs before setQuery, so it uses the view model's current values; the contacts observer
        // runs it again on each emission.
        updateUiState()
        // Only non-empty queries are timed, e.g. "" gives a null trace.
        val trace =
            if (StringUtils.isNotEmpty(query)) SymphonyExecutionTraceManager.startTraceSearchPeople()
            else null
        contactSearchViewModel.setQuery(query, trace)
    }

    private fun updateUiState() {
        // Checked in order: a blank query shows the empty placeholder; a query such as "ab" with
        // an empty contact list shows no results; anything else, including contacts not yet loaded
        // (null), shows the list.
        if (contactSearchViewModel.query.value.first.isEmpty()) {
            showEmpty()
        } else if (contactSearchViewModel.contacts.value?.first?.isEmpty() == true) {
            showNoResults()
        } else {
            showResult()
        }
    }

    private fun showProfile(contact: Contact) {
        Router.startProfileActivity(requireContext(), contact.userId, contact.crossPod)
    }

    fun showConversation(stream: StreamData) {
        Router.startConversationActivity(requireContext(), stream.stream.threadId, null)
    }

    private fun contactSelected(position: Int) {
        // A null item for the position means the tap does nothing.
        contactAdapter.getItem(position)?.let { user ->
            cache[user.userId] = user

            // Routing: no status and cross-pod opens the profile; no status otherwise, or
            // ACCEPTED, requests a chat; any other status opens the profile.
            if (user.connectionStatus == null) {
                if (user.crossPod) {
                    showProfile(user)
                } else {
                    createStreamManager.createMIM(listOf(user))
                }
            } else if (user.connectionStatus == User.ConnectionStatus.ACCEPTED) {
                createStreamManager.createMIM(listOf(user))
            } else {
                showProfile(user)
            }
        }
    }

    override fun onStreamCreated(stream: StreamData) {
        showConversation(stream)
    }

    override fun onStreamCreatedError(userIds: List<String>, errorCode: Int) {
        // Only the first id is used, and nothing happens if that id was never cached.
        userIds.firstOrNull()?.let { userId ->
            cache[userId]?.let { contact ->
                showProfile(contact)
            }
        }
    }
}
