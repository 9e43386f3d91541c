/*
 * Turns a text query into a live list of suggested rooms for a search screen, with a separate
 * loading flag. setQuery writes the query and an optional trace into a state flow. rooms reacts to
 * that flow by collecting conversation suggestions for the newest filter and marking each room the
 * current user belongs to. It then clears the loading flag and pairs the list with the query's
 * trace.
 */
package com.torrotra.android.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.torrotra.android.profile.room.RoomListPresenter
import com.torrotra.android.streams.NewConversationBridge
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.usecase.GetConversationSuggestionUseCase
import com.torrotra.modules.usecase.GetCurrentUserIdUseCase

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class RoomSearchViewModel constructor(
        private val getConversationSuggestionUseCase: GetConversationSuggestionUseCase,
        private val getCurrentUserIdUseCase: GetCurrentUserIdUseCase) : ViewModel() {

    /**
     * The user id is fetched through the use case inside a coroutine and read again on each
     * suggestion emission.
     */
    private val currentUserId: LazyCoroutine<Unit, String?> = lazyCoroutine<String?> { getCurrentUserIdUseCase() }

    private val isLoading = MutableLiveData(false)

    val query: MutableStateFlow<Pair<String, ExecutionTrace?>> by lazy {
        MutableStateFlow(Pair("", null))
    }

    @ExperimentalCoroutinesApi
    val rooms: LiveData<Pair<List<RoomListPresenter.RoomEntity>, ExecutionTrace?>> by lazy {
            // transformLatest cancels the previous suggestion stream when a new query arrives, so
            // results for an older filter stop being emitted.
            query.transformLatest { queryPairs ->
                val filter = queryPairs.first
                val executionTrace = queryPairs.second
                emitAll(getConversationSuggestionUseCase(filter)
                        .map { Triple(it, executionTrace, currentUserId()) })
            }
            .map { suggestions ->
                val roomEntities = suggestions.first
                    .map {
                        val streamData = NewConversationBridge.toStreamData(it)
                        // Flag rooms the current user is already a member of
                        RoomListPresenter.RoomEntity(
                            streamData,
                            it.members.any { member -> member.remoteId == suggestions.third })
                    }
                // Loading is cleared on every emitted list, including empty-query results that
                // never set it.
                isLoading.postValue(false)
                Pair(roomEntities, suggestions.second)
            }
            .asLiveData(Dispatchers.io)
    }

    fun setQuery(query: String, executionTrace: ExecutionTrace?) {
        if (query.isNotEmpty()) {
            isLoading.postValue(true)
        }
        // MutableStateFlow ignores a value equal to the current one, so resubmitting the same
        // query and trace starts no new search.
        this.query.value = Pair(query, executionTrace)
    }

    fun isLoading(): MutableLiveData<Boolean> = isLoading
}
