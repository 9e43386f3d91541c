/*
 * Turns a search text into a live list of pickable items for the screen. The query sits in a state
 * flow, and each new value switches which sources feed the list. Non-empty text combines user and
 * conversation suggestions, leaving out the current user and any conversation they are not in.
 * Empty text shows the current user's conversations by date. Callers change the text through
 * setQuery, and results re-emits on every change.
 */
package com.torrotra.android.utils.generic_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torrotra.android.conversation.UiNameBridge.toContact
import com.torrotra.android.streams.NewConversationBridge
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.usecase.GetConversationByDateFlowUseCase
import com.torrotra.modules.usecase.GetConversationSuggestionUseCase
import com.torrotra.modules.usecase.GetCurrentUserUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SelectItemViewModel(
    private val getConversationByDateFlowUseCase: GetConversationByDateFlowUseCase,
    private val getConversationSuggestionUseCase: GetConversationSuggestionUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val getUserSuggestionUseCase: GetUserSuggestionUseCase,
) : ViewModel() {

    private val query by lazy { MutableStateFlow("") }
    /**
     * Every filter below reads the current user through this one lazyCoroutine wrapper.
     */
    private val currentUserInflated: LazyCoroutine<Unit, UserInflated?> = lazyCoroutine<UserInflated?> {
        getCurrentUserUseCase()
    }

    @ExperimentalCoroutinesApi
    val results: LiveData<List<IGenericItem>> by lazy {
        // flatMapLatest drops the flow for the previous text when a new one arrives, so an older
        // search cannot overwrite newer results.
        query.flatMapLatest {
            if (it.isNotEmpty()) {
                val userSuggestions = getUserSuggestionUseCase(it, false)
                val conversationSuggestions = getConversationSuggestionUseCase(it)
                // combine emits only after both suggestion flows have emitted once, then again
                // whenever either one changes.
                userSuggestions.combine(conversationSuggestions) { userList, conversationList ->
                    val users = userList
                        .filter { user -> user.remoteId != currentUserInflated()?.remoteId }
                    val contacts = users.map { user -> user.toContact() }
                    val conversations = conversationList
                        .filter { conversation ->
                            // Only conversations that include the current user
                            conversation.members.any { member -> member.remoteId == currentUserInflated()?.remoteId }
                        }
                    // Contacts come first, followed by the conversations.
                    contacts + conversations.map { conversation ->
                        NewConversationBridge.toStreamData(conversation)
                    }
                }
            } else {
                // With no current user id, nothing is emitted rather than an empty list, so the
                // LiveData keeps its last value.
                val userId = currentUserInflated()?.id ?: return@flatMapLatest emptyFlow()
                getConversationByDateFlowUseCase(userId).map { payload ->
                    payload.map { conversation ->
                        NewConversationBridge.toStreamData(conversation)
                    }
                }
            }
        }.asLiveData(Dispatchers.io)
    }

    fun setQuery(query: String) {
        // Setting the same text again emits nothing, since a StateFlow drops values equal to its
        // current one.
        this.query.value = query
    }
}
