/*
 * Turns a flow of user lists into a flow of mention autocomplete sets, carrying the view model,
 * conversation detail and query into the collector that converts each list.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MentionSuggestionsFlow(
    private val upstream: Flow<List<UserInflated>>,
    private val viewModel: RichTextEditorViewModel,
    private val detail: ConversationAndAllDetail,
    private val query: String
) : Flow<Set<Autocompletable>> {
    /**
     * Each collect call starts a new upstream collection with a new collector, so the flow holds
     * no state between collections.
     */
    override suspend fun collect(collector: FlowCollector<Set<Autocompletable>>) {
        upstream.collect(MentionSuggestionsCollector(collector, viewModel, detail, query))
    }
}
