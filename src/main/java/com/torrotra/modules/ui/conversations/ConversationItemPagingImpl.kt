/*
 * Exposes the current user's conversations as paged list-row models. On the io dispatcher it looks
 * up the user, maps each row of that user's data source factory through toConversationItem, and
 * forwards the pages that a LivePagedListBuilder produces.
 */
package com.torrotra.modules.ui.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetCurrentUserUseCase

private const val PAGE_SIZE = 20

/**
 * Pages the current user's conversations, newest first, as conversation items. Without a current
 * user nothing is emitted.
 */
internal class ConversationItemPagingImpl(
    private val getConversationByDateUseCase: GetConversationByDateUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) {
    fun conversationItemsByDate(): LiveData<PagedList<ConversationItem>> =
        liveData(Dispatchers.io) {
            val currentUser = getCurrentUserUseCase() ?: return@liveData
            val factory = getConversationByDateUseCase(currentUser.id)
                .map { it.toConversationItem(currentUser) }
            // emitSource makes the returned LiveData forward every PagedList the builder's
            // LiveData emits, loaded PAGE_SIZE (20) items per page.
            emitSource(LivePagedListBuilder(factory, PAGE_SIZE).build())
        }
}
