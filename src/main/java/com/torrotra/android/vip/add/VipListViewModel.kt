/*
 * Searches people and rooms from a single query held in a StateFlow. setQuery pushes text into
 * that flow, and the contacts and rooms properties each turn it into LiveData of mapped results
 * paired with an optional execution trace. Both use transformLatest, so a new query cancels the
 * lookup for the previous one.
 */
package com.torrotra.android.vip.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torrotra.android.conversation.UiNameBridge.toContact
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.streams.NewConversationBridge
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.usecase.GetConversationSuggestionUseCase
import com.torrotra.modules.usecase.GetCurrentUserIdUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.apache.commons.lang.StringUtils

class VipListViewModel(
    private val getConversationSuggestionUseCase: GetConversationSuggestionUseCase,
    private val getCurrentUserIdUseCase: GetCurrentUserIdUseCase,
    private val getUserSuggestionUseCase: GetUserSuggestionUseCase
) : ViewModel() {

    /**
     * Starts empty, so contacts and rooms first search with "" unless setQuery runs before they
     * are read.
     */
    private val query = MutableStateFlow("")

    /**
     * Lazily resolved once through lazyCoroutine and passed to the room suggestion lookup for each
     * query.
     */
    private val currentUserId: LazyCoroutine<Unit, String?> = lazyCoroutine<String?> { getCurrentUserIdUseCase() }

    @ExperimentalCoroutinesApi
    val contacts: LiveData<Pair<List<Contact>, ExecutionTrace?>> by lazy {
        // Checked only on first access of this lazy property: if query is "" then, the trace stays
        // null for every later emission, even after setQuery("a").
        val executionTrace = if (StringUtils.isNotEmpty(query.value)) {
            SymphonyExecutionTraceManager.startTraceSearchPeople()
        } else {
            null
        }
        // Each new query cancels the previous suggestion flow, so results for a stale query stop
        // arriving.
        query.transformLatest {
            emitAll(getUserSuggestionUseCase(it, false).map { list -> Pair(list, executionTrace) })
        }.map {
            Pair(it.first.map { userIndex -> userIndex.toContact() }, it.second)
        }
            .asLiveData(Dispatchers.io)
    }

    @ExperimentalCoroutinesApi
    val rooms: LiveData<Pair<List<StreamData>, ExecutionTrace?>> by lazy {
        // Same one-time trace rule as contacts, using the room search trace.
        val executionTrace = if (StringUtils.isNotEmpty(query.value)) {
            SymphonyExecutionTraceManager.startTraceSearchRoom()
        } else {
            null
        }
        query.transformLatest {
            emitAll(getConversationSuggestionUseCase(it, currentUserId.invoke()).map { list ->
                Triple(list, executionTrace, currentUserId.invoke())
            })
        }.map {
            Pair(it.first.map { roomSearchResult -> NewConversationBridge.toStreamData(roomSearchResult) }, it.second)
        }
            .asLiveData(Dispatchers.io)
    }

    /**
     * MutableStateFlow ignores a value equal to the current one, so setting the same text again
     * starts no new search.
     */
    fun setQuery(query: String) {
        this.query.value = query
    }
}
