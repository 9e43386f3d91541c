/*
 * Exposes the paged conversation list and the current filter type to the UI, and turns each user
 * action into a use case call launched in viewModelScope on the io dispatcher. Each launch carries
 * its own exception handler, so failures are only logged and never reach the observers. The
 * refresh path also ends the app start-up trace.
 */
package com.torrotra.modules.ui.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ConversationFilter

import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import com.torrotra.modules.performance.trace.ExecutionTraceManager

class ConversationListViewModel(
    private val conversationListViewModelDependencies: ConversationListViewModelDependencies
) : ViewModel() {

    /**
     * Must stay above conversations: property initializers run in declaration order, so moving it
     * below would make conversations read it before it is set.
     */
    private val conversationItemPaging = ConversationItemPagingImpl(
        conversationListViewModelDependencies.getConversationByDateUseCase,
        conversationListViewModelDependencies.getCurrentUserUseCase
    )
    val conversations: LiveData<PagedList<ConversationItem>> = conversationItemPaging.conversationItemsByDate()
    val conversationFilterType: LiveData<ConversationFilter.Type> =
        liveData<ConversationFilter.Type>(Dispatchers.io + ConversationFilterTypeExceptionHandler()) {
            emitSource(
                conversationListViewModelDependencies.getConversationFilterTypeUseCase().asLiveData(Dispatchers.io)
            )
        }

    fun hideConversation(conversationRemoteId: String) {
        viewModelScope.launch(Dispatchers.io + HideConversationExceptionHandler(conversationRemoteId)) {
            conversationListViewModelDependencies.hideConversationUseCase(conversationRemoteId)
        }
    }

    fun unhideConversation(conversationRemoteId: String) {
        viewModelScope.launch(Dispatchers.io + UnhideConversationExceptionHandler(conversationRemoteId)) {
            conversationListViewModelDependencies.unhideConversationUseCase(conversationRemoteId)
        }
    }

    fun refreshAllConversation() {
        refreshConversations(refreshAllConversations = true)
    }

    fun refresh() {
        refreshConversations(refreshAllConversations = false)
    }

    /**
     * The three async refreshes run concurrently and joinAll waits for all of them. If one fails,
     * the enclosing launch is cancelled, the steps below are skipped, and
     * RefreshConversationsExceptionHandler logs the failure.
     */
    private fun refreshConversations(refreshAllConversations: Boolean) {
        viewModelScope.launch(Dispatchers.io + RefreshConversationsExceptionHandler(refreshAllConversations)) {
            listOf(
                async {
                    conversationListViewModelDependencies.refreshTopConversationUseCase()
                },
                async {
                    conversationListViewModelDependencies.refreshConversationUnreadMessageCountUseCase()
                },
                async {
                    conversationListViewModelDependencies.refreshMeetingUseCase()
                }
            ).joinAll()

            // remove hands the trace to a single caller: the first successful refresh stops it,
            // and later calls get null, so the safe call does nothing.
            ExecutionTraceManager.remove(TRACE_APP_START_UP_REFRESHED_KEY)?.stop()

            // refreshAllConversation() runs the three refreshes and then this one; refresh() ends
            // after the trace step.
            if (refreshAllConversations) {
                conversationListViewModelDependencies.refreshAllConversationUseCase()
            }
        }
    }

    /**
     * The local id drives the use case; the remote id is passed only so the handler can name the
     * conversation in its log.
     */
    fun muteConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.launch(Dispatchers.io + MuteConversationExceptionHandler(conversationRemoteId)) {
            conversationListViewModelDependencies.muteConversationUseCase(conversationId)
        }
    }

    fun unmuteConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.launch(Dispatchers.io + UnmuteConversationExceptionHandler(conversationRemoteId)) {
            conversationListViewModelDependencies.unmuteConversationUseCase(conversationId)
        }
    }

    fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        viewModelScope.launch(Dispatchers.io + SetConversationFilterTypeExceptionHandler(conversationFilterType)) {
            conversationListViewModelDependencies.setConversationFilterTypeUseCase(conversationFilterType)
        }
    }
}
