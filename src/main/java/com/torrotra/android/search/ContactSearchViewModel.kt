/*
 * Turns search text into user suggestions and exposes them, with a loading flag, as LiveData.
 * setQuery writes the text and optional trace into query and, for non-empty text, raises
 * isLoading. contacts restarts the use-case flow for each new query, pairs results with that
 * query's trace, converts them, clears isLoading, and collects on the io dispatcher.
 */
package com.torrotra.android.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torrotra.android.conversation.UiNameBridge.toContact
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ContactSearchViewModel(private val getUserSuggestionUseCase: GetUserSuggestionUseCase) : ViewModel() {

    val query: MutableStateFlow<Pair<String, ExecutionTrace?>> by lazy { MutableStateFlow("" to null) }

    @ExperimentalCoroutinesApi
    val contacts: LiveData<Pair<List<Contact>, ExecutionTrace?>> by lazy {
        // transformLatest cancels the previous query's suggestion stream when new text arrives, so
        // stale results are dropped.
        query
            .transformLatest { (text, trace) ->
                emitAll(getUserSuggestionUseCase.invoke(text, false).map { it to trace })
            }
            .map { (contactList, executionTrace) ->
                val convertedUserSuggestions = contactList.map { it.toContact() }
                isLoading.postValue(false)
                convertedUserSuggestions to executionTrace
            }
            .asLiveData(Dispatchers.io)
    }

    val isLoading = MutableLiveData(false)

    fun setQuery(query: String, executionTrace: ExecutionTrace?) {
        // Empty text updates the query without raising isLoading.
        if (query.isNotEmpty()) {
            isLoading.postValue(true)
        }
        // StateFlow skips a pair equal to the current one, so repeating it triggers no new search.
        this.query.value = query to executionTrace
    }
}
