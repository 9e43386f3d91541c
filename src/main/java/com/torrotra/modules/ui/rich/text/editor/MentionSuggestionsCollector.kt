/*
 * Forwards each list of users from upstream to a downstream collector as a set of mention
 * autocompletables, built from the view model's application, the conversation detail, the current
 * user id and the query.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.FlowCollector

class MentionSuggestionsCollector(
    private val collector: FlowCollector<Set<Autocompletable>>,
    private val viewModel: RichTextEditorViewModel,
    private val detail: ConversationAndAllDetail,
    private val query: String
) : FlowCollector<List<UserInflated>> {
    /**
     * The current user id is fetched again on every emission, not once at construction, so each
     * list is mapped against the id at that moment.
     */
    override suspend fun emit(value: List<UserInflated>) {
        collector.emit(
            with(RichTextEditorViewModel) { value.toMentionAutocompletable(
                viewModel.application,
                detail,
                viewModel.richTextEditorViewModelDependencies.userInformationProvider.getCurrentUserId(),
                query
            ) }
        )
    }
}
