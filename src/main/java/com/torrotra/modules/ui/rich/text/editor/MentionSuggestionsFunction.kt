/*
 * Implements a suspending function type, so the query is bound at construction and the
 * conversation is given later, when the instance is invoked.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.Flow

// Looks up user suggestions for the conversation and maps them to mention autocompletables.
internal class MentionSuggestionsFunction(
    private val viewModel: RichTextEditorViewModel,
    private val query: String
) : suspend (ConversationAndAllDetail) -> Flow<Set<Autocompletable>> {
    /**
     * The use case is called with the query and the conversation id, and its flow is wrapped here
     * without being collected; detail is kept for mapping each list.
     */
    override suspend fun invoke(detail: ConversationAndAllDetail): Flow<Set<Autocompletable>> =
        MentionSuggestionsFlow(
            viewModel.richTextEditorViewModelDependencies.getUserSuggestionForConversationUseCase.invoke(
                query,
                detail.conversation.id
            ),
            viewModel,
            detail,
            query
        )
}
